/*
 * Client side of a Binder interface with a single call that returns a PeltaRelDelegate.
 * CreatorProxy wraps a remote IBinder, sends transaction 1 carrying only the interface token, and
 * turns the binder in the reply into a delegate.
 */
package selsanex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PeltaRelCreator extends IInterface {
    PeltaRelDelegate getDelegate() throws RemoteException;

    public static abstract class CreatorStub extends Binder implements PeltaRelCreator {
        public static final int DEFAULT_CODE = 0;
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemotePeltaRelCreator";
        private static final int FIRST_CALL_TRANSACTION = 1;

        public static final class CreatorProxy implements PeltaRelCreator {
            public final IBinder remote;

            public CreatorProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public PeltaRelDelegate getDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(FIRST_CALL_TRANSACTION, data, reply, CreatorStub.DEFAULT_CODE)) {
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the binder is read.
                    reply.readException();
                    IBinder delegate = reply.readStrongBinder();
                    // A null binder in the reply means there is no delegate, so the method returns
                    // null rather than a proxy around nothing.
                    if (delegate == null) {
                        return null;
                    }
                    // Prefer the in-process implementation, otherwise talk to the remote one through a proxy.
                    IInterface local = delegate.queryLocalInterface(
                            "com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemotePeltaRelDelegate");
                    return local instanceof PeltaRelDelegate
                            ? (PeltaRelDelegate) local
                            : new PeltaRelDelegate.DelegateStub.DelegateProxy(delegate);
                } finally {
                    // Both parcels are returned to the pool in finally, including when
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
