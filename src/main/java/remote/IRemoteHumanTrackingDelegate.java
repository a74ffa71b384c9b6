/*
 * Client proxy for the human-tracking engine's binder interface. Every call writes the interface
 * token and its arguments in the order the remote side reads them, sends a synchronous
 * transaction, rethrows any remote exception and then reads the result. detect and preDetect share
 * one parcel layout through frames. getModelLevel and destroy share the argument-less layout of
 * call. Each parcel is recycled in finally whether the call succeeds or throws.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaFrameParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaOptionsParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaParcel;

import java.util.List;

/**
 * Binder contract of the human-tracking engine: transactions 1 to 5 are initialize, detect,
 * getModelLevel, destroy and preDetect. A parcel argument is preceded by 1 (present).
 */
public interface IRemoteHumanTrackingDelegate extends android.os.IInterface {
    String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.daldavia.common.IRemoteHumanTrackingDelegate";

    int initialize(ObjectWrapper callback, DaldaViaOptionsParcel options) throws RemoteException;

    List<DaldaViaParcel> detect(DaldaViaFrameParcel frame, DaldaViaOptionsParcel options) throws RemoteException;

    int getModelLevel() throws RemoteException;

    int destroy() throws RemoteException;

    List<DaldaViaParcel> preDetect(DaldaViaFrameParcel frame, DaldaViaOptionsParcel options) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteHumanTrackingDelegate {
        public static final class Proxy implements IRemoteHumanTrackingDelegate {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int initialize(ObjectWrapper callback, DaldaViaOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback);
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                    // Code 1. Flags 0 make the caller wait for the reply.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DaldaViaParcel> detect(DaldaViaFrameParcel frame, DaldaViaOptionsParcel options) throws RemoteException {
                // Code 2, with the same parcel layout as preDetect.
                return frames(2, frame, options);
            }

            @Override
            public List<DaldaViaParcel> preDetect(DaldaViaFrameParcel frame, DaldaViaOptionsParcel options) throws RemoteException {
                // Code 5, otherwise identical to detect.
                return frames(5, frame, options);
            }

            /**
             * Writes the token, then marker 1 and the frame, then marker 1 and the options. The
             * remote side reads them in this order, so the writes must not be reordered. Both
             * arguments must be non-null.
             */
            private List<DaldaViaParcel> frames(int code, DaldaViaFrameParcel frame, DaldaViaOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(1);
                    frame.writeToParcel(data, 0);
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // Reads a length-prefixed list of DaldaViaParcel. A negative length in the
                    // reply gives null instead of an empty list.
                    return reply.createTypedArrayList(DaldaViaParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getModelLevel() throws RemoteException {
                // Code 3.
                return call(3);
            }

            @Override
            public int destroy() throws RemoteException {
                // Code 4. A maintainer can see it sends no arguments.
                return call(4);
            }

            /**
             * Sends only the interface token under the given code and returns the single int in
             * the reply.
             */
            private int call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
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
