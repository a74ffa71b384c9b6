/*
 * Client side of a binder interface. Proxy wraps the remote IBinder and turns newPrinoLiaDelegate
 * into transaction 1. The binder that comes back is used as the local delegate when it lives in
 * the same process and is wrapped in a delegate Proxy otherwise.
 */
package imagesegremote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the segmentation engine's creator: transaction 1 gives the delegate.
 */
public interface IRemotePrinoLiaCreator extends IInterface {
    String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.prinolia.common.IRemotePrinoLiaCreator";

    IRemotePrinoLiaDelegate newPrinoLiaDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemotePrinoLiaCreator {
        public static final class Proxy implements IRemotePrinoLiaCreator {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IRemotePrinoLiaDelegate newPrinoLiaDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first so the receiving side can check that the call is for
                    // this interface.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call wait for the reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before any result is read.
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    // A null binder from the remote side gives null, not a proxy.
                    if (binder == null) {
                        return null;
                    }
                    IInterface local = binder.queryLocalInterface(IRemotePrinoLiaDelegate.DESCRIPTOR);
                    return local instanceof IRemotePrinoLiaDelegate
                            ? (IRemotePrinoLiaDelegate) local
                            : new IRemotePrinoLiaDelegate.Stub.Proxy(binder);
                } finally {
                    // Both parcels go back to the pool on every path, including a thrown
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
