/*
 * Client side of a Binder interface whose single call returns a second remote object.
 * VelriRaCreatorProxy wraps an IBinder, and getDelegate sends transaction code 1 carrying only the
 * interface token, then turns the binder in the reply into a VelriRaDelegate through which callers
 * reach the calls that interface declares.
 */
package ai.velrira.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VelriRaCreator extends IInterface {
    VelriRaDelegate getDelegate() throws RemoteException;

    public abstract static class VelriRaCreatorStub extends Binder implements VelriRaCreator {
        public static final int defaultFlags = 0;

        public static final class VelriRaCreatorProxy implements VelriRaCreator {
            public final IBinder remote;

            public VelriRaCreatorProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final VelriRaDelegate getDelegate() throws RemoteException {
                VelriRaDelegate delegate;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaCreator");
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int flags = defaultFlags;
                    }
                    // Rethrows any exception the remote side recorded; it must run before
                    // readStrongBinder because the exception header comes first in the reply.
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    int defaultFlags2 = VelriRaDelegate.VelriRaDelegateStub.defaultFlags;
                    if (binder == null) {
                        delegate = null;
                    } else {
                        // A binder living in this process may already implement VelriRaDelegate
                        // and is used directly without marshalling; any other binder is wrapped in
                        // a new proxy, and a null binder yields a null delegate.
                        IInterface localInterface = binder.queryLocalInterface("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
                        if (localInterface == null || !(localInterface instanceof VelriRaDelegate)) {
                            delegate = new VelriRaDelegate.VelriRaDelegateStub.VelriRaDelegateProxy(binder);
                        } else {
                            delegate = (VelriRaDelegate) localInterface;
                        }
                    }
                    return delegate;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
