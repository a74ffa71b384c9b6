/*
 * Client proxy for the image-edit delegate that RemoteImageEditCreator hands out. Each call writes
 * the interface token and its arguments into a pooled data parcel and sends it under a fixed
 * transaction code: initialize 1, editFrames 2, getVersion 3. It then rethrows any exception the
 * remote side reported and reads the result from the reply. The server must read the fields in the
 * same order and under the same codes, or each call decodes the wrong data.
 */
package imageedit.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditFrameParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;

import java.util.ArrayList;

public interface RemoteImageEditDelegate extends IInterface {
    abstract class DelegateStub extends Binder implements RemoteImageEditDelegate {
        public static final int defaultTransactionCode = 0;

        public static final class DelegateProxy implements RemoteImageEditDelegate {

            public final IBinder remote;

            public DelegateProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * A nullable frame is sent behind a presence flag, either 1 followed by its fields or
             * a lone 0, so the server can tell a null frame apart. Options are always flagged 1
             * and written without a null check, so null options throw NullPointerException before
             * anything is sent. The reply is read as a typed list of ImageEditParcel.
             */
            @Override
            public final ArrayList editFrames(ImageEditFrameParcel frame, ImageEditOptionsParcel options) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate");
                    if (frame != null) {
                        obtain.writeInt(1);
                        frame.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeInt(1);
                    options.writeToParcel(obtain, 0);
                    if (!remote.transact(2, obtain, obtain2, 0)) {
                        int defaultCode = DelegateStub.defaultTransactionCode;
                    }
                    obtain2.readException();
                    return obtain2.createTypedArrayList(ImageEditParcel.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * The wrapper is sent as its binder, or as a null binder when the wrapper is null.
             * Options again get a fixed 1 flag and must not be null. The return value is the
             * single int the server wrote after the exception header.
             */
            @Override
            public final int initialize(IObjectWrapper iObjectWrapper, ImageEditOptionsParcel imageEditOptionsParcel) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate");
                    parcelObtain.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
                    parcelObtain.writeInt(1);
                    imageEditOptionsParcel.writeToParcel(parcelObtain, 0);
                    if (!remote.transact(1, parcelObtain, parcelObtain2, 0)) {
                        int defaultCode = DelegateStub.defaultTransactionCode;
                    }
                    parcelObtain2.readException();
                    return parcelObtain2.readInt();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            /**
             * Sends nothing beyond the token, and the result is the one int in the reply.
             */
            @Override
            public final int getVersion() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate");
                    if (!remote.transact(3, obtain, obtain2, 0)) {
                        int defaultCode = DelegateStub.defaultTransactionCode;
                    }
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    ArrayList editFrames(ImageEditFrameParcel imageEditFrameParcel, ImageEditOptionsParcel imageEditOptionsParcel) throws RemoteException;

    int initialize(IObjectWrapper iObjectWrapper, ImageEditOptionsParcel imageEditOptionsParcel) throws RemoteException;

    int getVersion() throws RemoteException;
}
