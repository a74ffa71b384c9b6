/*
 * Defines a binder interface with one call, createDelegate, that obtains a RemoteBeautyDelegate
 * from another process, plus the client-side proxy that carries it. The proxy writes the interface
 * descriptor and sends transaction code 1 to the held binder. It then rethrows any remote
 * exception found in the reply, reads the returned binder and wraps it as a delegate. Both parcels
 * are obtained for each call and recycled in the finally block, so they are released whether the
 * call returns or throws.
 */
package app.beauty.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteBeautyCreator extends IInterface {

    RemoteBeautyDelegate createDelegate() throws RemoteException;

     abstract class RemoteBeautyCreatorStub extends Binder implements RemoteBeautyCreator {

        public static final int defaultTransactionCode = 0;


        // Client-side proxy that forwards calls to the remote binder.
        public static final class RemoteBeautyCreatorProxy implements RemoteBeautyCreator {

            /**
             * Binder of the remote creator; createDelegate transacts on it and asBinder hands it
             * back when this proxy must itself be written into a Parcel.
             */
            public final IBinder remote;

            public RemoteBeautyCreatorProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final RemoteBeautyDelegate createDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyCreator");
                    if (!remote.transact(1, data, reply, 0)) {
                        int i = RemoteBeautyCreatorStub.defaultTransactionCode;
                    }
                    // readException must come before reading the binder: it throws if the remote
                    // side wrote an exception header, and otherwise consumes the header so the
                    // next read lands on the returned binder.
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    int code = RemoteBeautyDelegate.RemoteBeautyDelegateStub.defaultTransactionCode;
                    // A null binder means the remote side returned no delegate, and null is passed
                    // on to the caller.
                    if (binder == null) {
                        return null;
                    }
                    // If the binder lives in this process, queryLocalInterface returns the real
                    // object and it is used directly; otherwise, or if that object is not a
                    // RemoteBeautyDelegate, calls go through a new proxy.
                    IInterface localInterface = binder.queryLocalInterface("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
                    if (localInterface == null || !(localInterface instanceof RemoteBeautyDelegate)) {
                        return new RemoteBeautyDelegate.RemoteBeautyDelegateStub.RemoteBeautyDelegateProxy(binder);
                    }
                    return (RemoteBeautyDelegate) localInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
