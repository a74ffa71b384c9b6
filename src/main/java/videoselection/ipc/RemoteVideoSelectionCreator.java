/*
 * Client side of a Binder interface whose single call hands back the remote
 * RemoteVideoSelectionDelegate. Proxy2 wraps the remote IBinder. getDelegate sends transaction 1
 * carrying only the interface descriptor and rethrows any exception the reply reports. It then
 * turns the returned binder into a delegate: null when none came back, the local object when the
 * binder lives in this process, otherwise a RemoteVideoSelectionDelegate.Stub.Proxy2 around it.
 */
package videoselection.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteVideoSelectionCreator extends IInterface {
    RemoteVideoSelectionDelegate getDelegate() throws RemoteException;

    public abstract class Stub extends Binder implements RemoteVideoSelectionCreator {
        public static final int DEFAULT_CODE = 0;
        public static final class Proxy2 implements RemoteVideoSelectionCreator {
            public final IBinder remote;
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            @Override
            public final RemoteVideoSelectionDelegate getDelegate() throws RemoteException {
                // Request and reply parcels come from the pool and are recycled in finally, even
                // when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                RemoteVideoSelectionDelegate remoteVideoSelectionDelegate;
                try {
                    parcel.writeInterfaceToken("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionCreator");
                    if (!this.remote.transact(1, parcel, obtain, 0)) {
                        int i = RemoteVideoSelectionCreator.Stub.DEFAULT_CODE;
                    }
                    // readException must come before reading the binder, since the reply starts
                    // with the exception header.
                    obtain.readException();
                    IBinder readStrongBinder = obtain.readStrongBinder();
                    int i2 = RemoteVideoSelectionDelegate.Stub.DEFAULT_CODE;
                    if (readStrongBinder == null) {
                        remoteVideoSelectionDelegate = null;
                    } else {
                        // queryLocalInterface returns the implementation itself when the binder
                        // belongs to this process, so calls on it skip marshalling.
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate");
                        if (queryLocalInterface != null && (queryLocalInterface instanceof RemoteVideoSelectionDelegate)) {
                            remoteVideoSelectionDelegate = (RemoteVideoSelectionDelegate) queryLocalInterface;
                        } else {
                            remoteVideoSelectionDelegate = new RemoteVideoSelectionDelegate.Stub.Proxy2(readStrongBinder);
                        }
                    }
                    return remoteVideoSelectionDelegate;
                } finally {
                    obtain.recycle();
                    parcel.recycle();
                }
            }
            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
