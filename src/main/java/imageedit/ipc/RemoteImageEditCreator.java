/*
 * Client side of a Binder interface whose only call fetches a second remote object, the image-edit
 * delegate. CreatorProxy wraps an IBinder and turns getDelegate into transaction 1. The binder
 * that comes back is wrapped by RemoteImageEditDelegate's proxy, so a caller gets the creator
 * first and reaches the delegate's calls only through it.
 */
package imageedit.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteImageEditCreator extends IInterface {
    abstract class CreatorStub extends Binder implements RemoteImageEditCreator {
        public static final int defaultTransactionCode = 0;

        public static final class CreatorProxy implements RemoteImageEditCreator {
            public final IBinder remote;

            public CreatorProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends only the interface token, so the server has to answer code 1 with the
             * exception header followed by a binder. readException must come before
             * readStrongBinder because the reply carries the exception status first.
             */
            @Override
            public final RemoteImageEditDelegate getDelegate() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditCreator");
                    if (!this.remote.transact(1, parcelObtain, parcelObtain2, 0)) {
                        int defaultCode = CreatorStub.defaultTransactionCode;
                    }
                    parcelObtain2.readException();
                    IBinder iBinderReadStrongBinder = parcelObtain2.readStrongBinder();
                    int delegateDefaultCode = RemoteImageEditDelegate.DelegateStub.defaultTransactionCode;
                    // A null binder in the reply is returned as a null delegate rather than
                    // wrapped.
                    if (iBinderReadStrongBinder == null) {
                        return null;
                    }
                    IInterface iInterfaceQueryLocalInterface = iBinderReadStrongBinder.queryLocalInterface("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate");
                    // A binder that lives in this process already holds the delegate object, so it
                    // is returned as is. A remote binder is wrapped in a DelegateProxy.
                    return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof RemoteImageEditDelegate)) ? new RemoteImageEditDelegate.DelegateStub.DelegateProxy(iBinderReadStrongBinder) : (RemoteImageEditDelegate) iInterfaceQueryLocalInterface;
                } finally {
                    // Both pooled parcels are recycled in finally, so they go back to the pool
                    // even when transact or readException throws.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }

    RemoteImageEditDelegate getDelegate() throws RemoteException;
}
