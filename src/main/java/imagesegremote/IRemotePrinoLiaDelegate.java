/*
 * Client-side proxy for the engine. Each call takes pooled parcels, writes the interface token and
 * its arguments, makes a transaction with the call's code that waits for the reply, rethrows any
 * remote exception and then reads the result. The order of writes in each method has to match the
 * order the remote side reads, or the arguments are misread. The two calls without arguments share
 * call.
 */
package imagesegremote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaFrameParcel;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaOptionsParcel;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaParcel;

import java.util.List;

/**
 * Binder contract of the segmentation engine: transactions 1 to 4 are initialize, detect,
 * getModelLevel and destroy. A parcel argument is preceded by 1 (present).
 */
public interface IRemotePrinoLiaDelegate extends android.os.IInterface {
    String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.prinolia.common.IRemotePrinoLiaDelegate";

    int initialize(ObjectWrapper callback, PrinoLiaOptionsParcel options) throws RemoteException;

    List<PrinoLiaParcel> detect(PrinoLiaFrameParcel frame, PrinoLiaOptionsParcel options) throws RemoteException;

    int getModelLevel() throws RemoteException;

    int destroy() throws RemoteException;

    abstract class Stub extends Binder implements IRemotePrinoLiaDelegate {
        public static final class Proxy implements IRemotePrinoLiaDelegate {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int initialize(ObjectWrapper callback, PrinoLiaOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback is sent as a binder, written before the options.
                    data.writeStrongBinder(callback);
                    // 1 marks the options as present and the options parcel follows. options must
                    // not be null, because it is written without a check.
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // The engine's int result is returned as it is.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PrinoLiaParcel> detect(PrinoLiaFrameParcel frame, PrinoLiaOptionsParcel options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Frame first, then options, each preceded by its presence flag; neither may
                    // be null, because both are written without a check.
                    data.writeInt(1);
                    frame.writeToParcel(data, 0);
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                    // Code 2 selects detect on the remote side.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // The answer is a typed list rebuilt with PrinoLiaParcel.CREATOR.
                    return reply.createTypedArrayList(PrinoLiaParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getModelLevel() throws RemoteException {
                // getModelLevel and destroy differ only in their transaction code, 3 and 4.
                return call(3);
            }

            @Override
            public int destroy() throws RemoteException {
                return call(4);
            }

            /**
             * Shared body for the calls that send no arguments and get an int back.
             */
            private int call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written, so the remote side reads nothing after it.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // The parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
