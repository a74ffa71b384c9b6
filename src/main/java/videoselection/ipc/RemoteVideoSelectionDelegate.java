/*
 * Client side of the video-selection Binder interface that RemoteVideoSelectionCreator.getDelegate
 * hands out. Proxy2 turns each of the four calls into a transaction on the remote IBinder:
 * startSelection uses code 1, queryValue 4, destroy 10 and getStatus 11. Each call obtains a
 * request and a reply parcel, writes the interface descriptor and then its arguments, and
 * transacts. It then rethrows any exception recorded in the reply, reads one int or long result
 * and recycles both parcels in finally. The codes and the argument order must match the receiving
 * side exactly.
 */
package videoselection.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

import com.huawei.hms.feature.dynamic.ObjectWrapper;

public interface RemoteVideoSelectionDelegate extends IInterface {

    public abstract class Stub extends Binder implements RemoteVideoSelectionDelegate {
        public static final int DEFAULT_CODE = 0;

        public static final class Proxy2 implements RemoteVideoSelectionDelegate {
            /**
             * Binder of the remote object; every transaction goes through it and asBinder returns
             * it.
             */
            public final IBinder remote;
            @Override
            public final int destroy() throws RemoteException {
                Parcel data1 = Parcel.obtain();
                Parcel data2 = Parcel.obtain();
                try {
                    data1.writeInterfaceToken("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate");
                    if (!this.remote.transact(10, data1, data2, 0)) {
                        int i = RemoteVideoSelectionDelegate.Stub.DEFAULT_CODE;
                    }
                    data2.readException();
                    return data2.readInt();
                } finally {
                    data2.recycle();
                    data1.recycle();
                }
            }
            @Override
            public final int getStatus() throws RemoteException {
                Parcel data1 = Parcel.obtain();
                Parcel data2 = Parcel.obtain();
                try {
                    data1.writeInterfaceToken("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate");
                    if (!this.remote.transact(11, data1, data2, 0)) {
                        int i = RemoteVideoSelectionDelegate.Stub.DEFAULT_CODE;
                    }
                    data2.readException();
                    return data2.readInt();
                } finally {
                    data2.recycle();
                    data1.recycle();
                }
            }
            @Override
            public final int startSelection(ObjectWrapper alveLorCallback, VideoSelectionOptionsParcel videoSelectionOptionsParcel) throws RemoteException {
                Parcel data1 = Parcel.obtain();
                Parcel data2 = Parcel.obtain();
                try {
                    data1.writeInterfaceToken("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate");
                    // The callback wrapper is written as a binder reference rather than copied
                    // into the parcel.
                    data1.writeStrongBinder(alveLorCallback);
                    // The 1 marks that a parcelable follows, as in AIDL's convention for non-null
                    // parcelable arguments, and the options are written right after it.
                    data1.writeInt(1);
                    videoSelectionOptionsParcel.writeToParcel(data1, 0);
                    if (!this.remote.transact(1, data1, data2, 0)) {
                        int i = RemoteVideoSelectionDelegate.Stub.DEFAULT_CODE;
                    }
                    data2.readException();
                    return data2.readInt();
                } finally {
                    data2.recycle();
                    data1.recycle();
                }
            }
            @Override
            public final long queryValue(long j, String str) throws RemoteException {
                Parcel data1 = Parcel.obtain();
                Parcel data2 = Parcel.obtain();
                try {
                    data1.writeInterfaceToken("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate");
                    // The string goes before the long, the reverse of the parameter order, so the
                    // receiving side has to read them in this order.
                    data1.writeString(str);
                    data1.writeLong(j);
                    if (!this.remote.transact(4, data1, data2, 0)) {
                        int i = RemoteVideoSelectionDelegate.Stub.DEFAULT_CODE;
                    }
                    data2.readException();
                    // Unlike the other calls, this result is a long.
                    return data2.readLong();
                } finally {
                    data2.recycle();
                    data1.recycle();
                }
            }
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
    /**
     * Transaction 10; returns the int from the reply.
     */
    int destroy() throws RemoteException;

    /**
     * Transaction 11; returns the int from the reply.
     */
    int getStatus() throws RemoteException;

    /**
     * Transaction 4; sends str, then j, and returns a long.
     */
    long queryValue(long j, String str) throws RemoteException;

    /**
     * Transaction 1; sends the callback binder, a presence flag and the options parcel.
     */
    int startSelection(ObjectWrapper alveLorCallback, VideoSelectionOptionsParcel videoSelectionOptionsParcel) throws RemoteException;
}
