// Stands in for the phone maker's device-id (OAID) service interface, an AIDL binding to a
// system service that is not to be had here. The proxy answers no id.
package aidl;

import android.os.IBinder;
import android.os.IInterface;

public interface IDeviceidInterface extends IInterface {
    abstract class Stub {
        public static int state;

        public static final class Proxy implements IDeviceidInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
