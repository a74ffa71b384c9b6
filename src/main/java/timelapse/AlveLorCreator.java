/*
 * A Binder interface whose one call asks a remote service for an engine delegate. The proxy wraps
 * the service's IBinder and sends transaction 1 with the creator's interface token. It turns the
 * returned binder into an AlveLorDelegate, using the in-process object when the binder is local
 * and an AlveLorDelegateProxy otherwise. The stub supplies DEFAULT_CODE, which is used as the
 * transaction flags.
 */
package timelapse;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote interface that creates {@link AlveLorDelegate} instances.
 */
public interface AlveLorCreator extends IInterface {
    /**
     * Creates an {@link AlveLorDelegate} object.
     *
     * @return an {@link AlveLorDelegate} object, or null if the service returned no binder.
     */
    public AlveLorDelegate createDelegate() throws RemoteException;

    /**
     * DEFAULT_CODE is 0 and is passed as the transact flags, so calls are not one-way and block
     * until the remote side replies.
     */
    public abstract class AlveLorCreatorStub extends Binder implements AlveLorCreator {
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        public static final class AlveLorCreatorProxy implements AlveLorCreator {
            public final IBinder remote;

            public AlveLorCreatorProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final AlveLorDelegate createDelegate() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The remote side checks this token, and transaction code 1 selects
                    // createDelegate.
                    parcel.writeInterfaceToken("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorCreator");
                    // The reply is read even if the transaction was not handled.
                    this.remote.transact(1, parcel, reply, DEFAULT_CODE);
                    // This rethrows any exception the remote side wrote into the reply, before the
                    // binder is read.
                    reply.readException();
                    IBinder iBinder = reply.readStrongBinder();
                    if (iBinder == null) {
                        return null;
                    }
                    // If the binder lives in this process, the local object is returned directly
                    // and no marshalling happens.
                    IInterface localInterface = iBinder.queryLocalInterface(
                            "com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorDelegate");
                    if (localInterface instanceof AlveLorDelegate) {
                        return (AlveLorDelegate) localInterface;
                    }
                    return new AlveLorDelegate.AlveLorDelegateStub.AlveLorDelegateProxy(iBinder);
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
