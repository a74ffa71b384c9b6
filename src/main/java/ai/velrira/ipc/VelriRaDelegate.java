/*
 * Client proxy for a Binder interface that takes frame and options parcels and returns either
 * lists of VelriRaParcel or int results. Each proxy method obtains a data and a reply Parcel and
 * writes the delegate's interface token plus any argument. It then transacts with a fixed code,
 * rethrows a remote exception, reads the result and recycles both parcels in finally.
 */
package ai.velrira.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaFrameParcel;
import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaOptionsParcel;
import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaParcel;

import java.util.ArrayList;

public interface VelriRaDelegate extends IInterface {
    int destroy() throws RemoteException;

    int getState() throws RemoteException;

    int initialize(VelriRaOptionsParcel velriRaOptionsParcel) throws RemoteException;

    ArrayList<VelriRaParcel> segmentFrame(VelriRaFrameParcel velriRaFrameParcel) throws RemoteException;

    ArrayList<VelriRaParcel> segmentFrameWithMask(VelriRaFrameParcel velriRaFrameParcel) throws RemoteException;

    ArrayList<VelriRaParcel> trackFrame(VelriRaFrameParcel velriRaFrameParcel) throws RemoteException;

    public abstract static class VelriRaDelegateStub extends Binder implements VelriRaDelegate {
        public static final int defaultFlags = 0;

        /**
         * Transaction codes must match the remote stub: initialize 1, segmentFrame 2, trackFrame
         * 3, segmentFrameWithMask 4, destroy 5, getState 6; changing a code or an argument layout
         * breaks calls against an existing service.
         */
        public static final class VelriRaDelegateProxy implements VelriRaDelegate {
            public final IBinder remote;

            public VelriRaDelegateProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final ArrayList<VelriRaParcel> segmentFrameWithMask(VelriRaFrameParcel velriRaFrameParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
                    // Writes 1 as the non-null marker the receiver reads before unparcelling the
                    // frame; there is no 0 branch as in initialize, so the frame argument is
                    // expected to be non-null.
                    data.writeInt(1);
                    velriRaFrameParcel.writeToParcel(data, 0);
                    if (!this.remote.transact(4, data, reply, 0)) {
                        int flags = VelriRaDelegateStub.defaultFlags;
                    }
                    // The reply begins with the exception header, so readException must run before
                    // the list is read; it rethrows whatever the remote call threw.
                    reply.readException();
                    // Reads back a list of VelriRaParcel items built with their CREATOR.
                    return reply.createTypedArrayList(VelriRaParcel.CREATOR);
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws, so neither may be used after this block.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final ArrayList<VelriRaParcel> segmentFrame(VelriRaFrameParcel velriRaFrameParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
                    data.writeInt(1);
                    velriRaFrameParcel.writeToParcel(data, 0);
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int flags = VelriRaDelegateStub.defaultFlags;
                    }
                    reply.readException();
                    // createTypedArrayList returns null rather than an empty list when the remote
                    // wrote a negative count, so callers must be ready for a null result.
                    return reply.createTypedArrayList(VelriRaParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
                    if (!this.remote.transact(5, data, reply, 0)) {
                        int flags = VelriRaDelegateStub.defaultFlags;
                    }
                    reply.readException();
                    // The int comes straight from the remote implementation; the proxy gives it no
                    // meaning and performs no check on it.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final ArrayList<VelriRaParcel> trackFrame(VelriRaFrameParcel velriRaFrameParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
                    data.writeInt(1);
                    velriRaFrameParcel.writeToParcel(data, 0);
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int flags = VelriRaDelegateStub.defaultFlags;
                    }
                    reply.readException();
                    // Same reply layout as segmentFrame: the exception header, then the typed
                    // list.
                    return reply.createTypedArrayList(VelriRaParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
                    if (!this.remote.transact(6, data, reply, 0)) {
                        int flags = VelriRaDelegateStub.defaultFlags;
                    }
                    reply.readException();
                    // Like destroy, this sends nothing after the token and returns the remote int
                    // unchanged.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int initialize(VelriRaOptionsParcel velriRaOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
                    // A null options argument goes out as a lone 0 marker with no body, so the
                    // remote side sees null; otherwise 1 is followed by the fields the options
                    // parcel writes.
                    if (velriRaOptionsParcel != null) {
                        data.writeInt(1);
                        velriRaOptionsParcel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int flags = VelriRaDelegateStub.defaultFlags;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
