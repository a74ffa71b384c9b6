/*
 * Binder interface for a remote beauty-processing delegate, with a client proxy that marshals each
 * call into a Parcel and sends it over the held IBinder. Each proxy method writes the interface
 * descriptor and then its arguments. It transacts with a fixed code (initialize 1, getInitInfo 2,
 * processFrameStatus 3, processFrame 4, destroy 7, getStatus 8), rethrows any remote exception
 * through readException and reads the result. The codes and the argument order must match the
 * receiving side exactly. Parcels are recycled in finally blocks on every path.
 */
package app.beauty.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.beauty.common.BeautyFrameParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyInitParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyOptionsParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyParcel;

import java.util.ArrayList;

import com.huawei.hms.feature.dynamic.ObjectWrapper;

public interface RemoteBeautyDelegate extends IInterface {
    int destroy() throws RemoteException;

    int getStatus() throws RemoteException;

    BeautyInitParcel getInitInfo(BeautyFrameParcel frame) throws RemoteException;

    int initialize(ObjectWrapper callback, BeautyOptionsParcel options) throws RemoteException;

    int processFrameStatus(BeautyFrameParcel frame) throws RemoteException;

    ArrayList processFrame(BeautyFrameParcel frame) throws RemoteException;

     abstract class RemoteBeautyDelegateStub extends Binder implements RemoteBeautyDelegate {

        public static final int defaultTransactionCode = 0;

        // Client-side proxy that forwards calls to the remote binder.
        public static final class RemoteBeautyDelegateProxy implements RemoteBeautyDelegate {

            /**
             * Binder of the remote delegate; every proxy call transacts on it, and asBinder
             * returns it so that the proxy can be written into a Parcel as a binder.
             */
            public final IBinder remote;

            public RemoteBeautyDelegateProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
                    if (!remote.transact(7, data, reply, 0)) {
                        int i = RemoteBeautyDelegateStub.defaultTransactionCode;
                    }
                    reply.readException();
                    // destroy and getStatus send only the descriptor and read back one int; what
                    // that int means is decided by the remote side.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
                    if (!remote.transact(8, data, reply, 0)) {
                        int i = RemoteBeautyDelegateStub.defaultTransactionCode;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int processFrameStatus(BeautyFrameParcel frame) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
                    // The 1 is the non-null marker that the receiver reads before unflattening the
                    // frame. The frame is written without a null check, so a null frame throws
                    // NullPointerException here, before any transaction is sent.
                    data.writeInt(1);
                    frame.writeToParcel(data, 0);
                    if (!remote.transact(3, data, reply, 0)) {
                        int i = RemoteBeautyDelegateStub.defaultTransactionCode;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final BeautyInitParcel getInitInfo(BeautyFrameParcel frame) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
                    data.writeInt(1);
                    frame.writeToParcel(data, 0);
                    if (!remote.transact(2, data, reply, 0)) {
                        int i = RemoteBeautyDelegateStub.defaultTransactionCode;
                    }
                    reply.readException();
                    // A non-zero flag means a BeautyInitParcel follows; zero means the remote side
                    // returned null, so null is returned without reading further.
                    if (reply.readInt() != 0) {
                        return BeautyInitParcel.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int initialize(ObjectWrapper callback, BeautyOptionsParcel beautyOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
                    // The callback is written first, as a strong binder, so the remote side
                    // receives a binder reference to it. The options follow with the same presence
                    // marker that the frame arguments use.
                    data.writeStrongBinder(callback);
                    data.writeInt(1);
                    // A null options object throws NullPointerException here, before the
                    // transaction.
                    beautyOptionsParcel.writeToParcel(data, 0);
                    if (!remote.transact(1, data, reply, 0)) {
                        int i = RemoteBeautyDelegateStub.defaultTransactionCode;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final ArrayList processFrame(BeautyFrameParcel frame) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
                    data.writeInt(1);
                    frame.writeToParcel(data, 0);
                    if (!remote.transact(4, data, reply, 0)) {
                        int i = RemoteBeautyDelegateStub.defaultTransactionCode;
                    }
                    reply.readException();
                    // createTypedArrayList reads a length and then that many BeautyParcel entries.
                    // A length of -1 yields null, so a caller has to handle a null list as well as
                    // an empty one.
                    return reply.createTypedArrayList(BeautyParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
