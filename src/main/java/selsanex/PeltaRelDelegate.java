/*
 * Client side of a Binder interface for a frame-processing delegate. DelegateProxy turns each
 * method into one transaction on the remote IBinder: init uses code 1, processFrame 2, getStatus 4
 * and destroy 5. Every call writes the interface token first, sends synchronously with flags 0,
 * rethrows any exception recorded in the reply, and then reads an int or a typed list. init also
 * sends a callback binder along with the options.
 */
package selsanex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelOptionsParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelParcel;

import java.util.ArrayList;

import com.huawei.hms.feature.dynamic.ObjectWrapper;

public interface PeltaRelDelegate extends IInterface {
    int destroy() throws RemoteException;

    int getStatus() throws RemoteException;

    int init(ObjectWrapper callback, PeltaRelOptionsParcel options) throws RemoteException;

    ArrayList<PeltaRelParcel> processFrame(PeltaRelFrameParcel frameParcel, PeltaRelOptionsParcel options) throws RemoteException;

    /**
     * The token string and these codes form the wire contract with the remote side, so changing
     * any of them breaks the matching calls.
     */
    public static abstract class DelegateStub extends Binder implements PeltaRelDelegate {
        public static final int DEFAULT_CODE = 0;
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemotePeltaRelDelegate";
        private static final int FIRST_CALL_TRANSACTION = 1;
        private static final int FOURTH_CALL_TRANSACTION = 4;
        private static final int SECOND_CALL_TRANSACTION = 2;
        private static final int FIFTH_CALL_TRANSACTION = 5;

        public static final class DelegateProxy implements PeltaRelDelegate {
            public final IBinder remote;

            public DelegateProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // destroy sends no arguments beyond the token, and the int read from the reply
                    // is returned unchanged.
                    if (!remote.transact(DelegateStub.FIFTH_CALL_TRANSACTION, data, reply, DelegateStub.DEFAULT_CODE)) {
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Parcels are recycled in finally on every path, including when readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as destroy, but with code 4.
                    if (!remote.transact(FOURTH_CALL_TRANSACTION, data, reply, DelegateStub.DEFAULT_CODE)) {
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int init(ObjectWrapper callback, PeltaRelOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback is sent as a live binder reference rather than as flattened
                    // data.
                    data.writeStrongBinder(callback);
                    // The 1 written before options is the Binder marker for a present parcelable.
                    // writeToParcel is then called on options directly, so options must be
                    // non-null.
                    data.writeInt(FIRST_CALL_TRANSACTION);
                    options.writeToParcel(data, DelegateStub.DEFAULT_CODE);
                    if (!remote.transact(FIRST_CALL_TRANSACTION, data, reply, DelegateStub.DEFAULT_CODE)) {
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ArrayList<PeltaRelParcel> processFrame(PeltaRelFrameParcel frameParcel, PeltaRelOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout twice: a 1 marker then the frame, and a 1 marker then the
                    // options. Both arguments must be non-null, and this order must match how the
                    // remote side reads them.
                    data.writeInt(FIRST_CALL_TRANSACTION);
                    frameParcel.writeToParcel(data, DelegateStub.DEFAULT_CODE);
                    data.writeInt(FIRST_CALL_TRANSACTION);
                    options.writeToParcel(data, DelegateStub.DEFAULT_CODE);
                    if (!remote.transact(SECOND_CALL_TRANSACTION, data, reply, DelegateStub.DEFAULT_CODE)) {
                    }
                    reply.readException();
                    // createTypedArrayList returns null when the reply carries a negative length,
                    // so the result may be null instead of a list.
                    return reply.createTypedArrayList(PeltaRelParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
