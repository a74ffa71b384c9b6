/*
 * Client side of a binder interface whose only call asks the remote creator for a human-tracking
 * delegate.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the human-tracking engine's creator: transaction 1 gives the delegate.
 */
public interface IRemoteHumanTrackingCreator extends IInterface {
    String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.daldavia.common.IRemoteHumanTrackingCreator";

    IRemoteHumanTrackingDelegate newDelegate() throws RemoteException;

    /**
     * Only its Proxy is shown; it turns newDelegate into transaction 1.
     */
    abstract class Stub extends Binder implements IRemoteHumanTrackingCreator {
        // The flags of the transactions: 0, a call that waits for its reply.
        public static final int transactionCode = 0;

        public static final class Proxy implements IRemoteHumanTrackingCreator {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IRemoteHumanTrackingDelegate newDelegate() throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, so they
                // return to it even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The remote side checks this token before it reads anything, so it must be
                    // written first.
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side reported before any result is read.
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    // A null binder in the reply means the remote side gave no delegate, and the
                    // caller gets null.
                    if (binder == null) {
                        return null;
                    }
                    // In the same process the local implementation is returned directly and calls
                    // skip parceling. Otherwise the binder is wrapped in a Proxy.
                    IInterface local = binder.queryLocalInterface(IRemoteHumanTrackingDelegate.DESCRIPTOR);
                    return local instanceof IRemoteHumanTrackingDelegate
                            ? (IRemoteHumanTrackingDelegate) local
                            : new IRemoteHumanTrackingDelegate.Stub.Proxy(binder);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
