/*
 * A client-side binder proxy for a remote time-lapse engine, which can be initialized, asked to
 * generate frames, queried for its state and destroyed. Each proxy method obtains a request parcel
 * and a reply parcel and writes the delegate interface token and then the arguments. It sends a
 * fixed transaction code: 1 for initialize, 2 for generateFrames, 3 for destroy and 4 for
 * getState. It then calls readException so remote errors come back as exceptions, reads the result
 * and recycles both parcels in finally.
 */
package timelapse;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorFrameParcel;
import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorOptionsParcel;
import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorParcel;

import java.util.ArrayList;

import com.huawei.hms.feature.dynamic.ObjectWrapper;

/**
 * Remote interface of the image time-lapse engine.
 */
public interface AlveLorDelegate extends IInterface {
    /**
     * Initializes the transitional image engine.
     *
     * @param callback A callback binder passed to the engine.
     * @param options Engine options.
     * @return the result code.
     */
    public int initialize(ObjectWrapper callback, AlveLorOptionsParcel options) throws RemoteException;

    /**
     * Generates transitional images for the given frames.
     *
     * @param frames Head and tail frames.
     * @param options Engine options.
     * @return the generated images.
     */
    public ArrayList generateFrames(AlveLorFrameParcel frames, AlveLorOptionsParcel options) throws RemoteException;

    /**
     * Get state of engine.
     *
     * @return Engine state.
     */
    public int getState() throws RemoteException;

    /**
     * Releases resources held by the engine.
     *
     * @return The result code.
     */
    public int destroy() throws RemoteException;

    /**
     * DEFAULT_CODE (0) serves both as the transact flags, which make each call wait for a reply,
     * and as the writeToParcel flags.
     */
    public abstract class AlveLorDelegateStub extends Binder implements AlveLorDelegate {
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        public static final class AlveLorDelegateProxy implements AlveLorDelegate {
            public final IBinder remote;

            public AlveLorDelegateProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int initialize(ObjectWrapper callback, AlveLorOptionsParcel options) throws RemoteException {
                int result;
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorDelegate");
                    // The callback is sent as a binder reference, so the remote side gets a handle
                    // it can call back through.
                    parcel.writeStrongBinder(callback);
                    // The leading 1 marks a non-null parcelable before its fields. options is
                    // dereferenced right after, so a null argument throws NullPointerException
                    // before any transaction is sent.
                    parcel.writeInt(1);
                    options.writeToParcel(parcel, DEFAULT_CODE);
                    this.remote.transact(1, parcel, reply, DEFAULT_CODE);
                    reply.readException();
                    // The result is read only after readException, so a remote failure surfaces as
                    // an exception and is never read as a result code.
                    result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final ArrayList generateFrames(AlveLorFrameParcel frames, AlveLorOptionsParcel options) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorDelegate");
                    // Each parcelable gets its own non-null marker, and frames must precede
                    // options because the remote side reads them in that order.
                    parcel.writeInt(1);
                    frames.writeToParcel(parcel, DEFAULT_CODE);
                    parcel.writeInt(1);
                    options.writeToParcel(parcel, DEFAULT_CODE);
                    // Transaction code 2 selects frame generation.
                    this.remote.transact(2, parcel, reply, DEFAULT_CODE);
                    reply.readException();
                    // Yields null if the remote side wrote a null list. Elements are built with
                    // AlveLorParcel.CREATOR.
                    ArrayList<AlveLorParcel> arrayList = reply.createTypedArrayList(AlveLorParcel.CREATOR);
                    return arrayList;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final int getState() throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorDelegate");
                    // Code 4 is used here and destroy uses 3. The codes follow the remote side's
                    // numbering, not the order the methods are declared in this interface.
                    this.remote.transact(4, data, reply, DEFAULT_CODE);
                    reply.readException();
                    result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int destroy() throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorDelegate");
                    this.remote.transact(3, data, reply, DEFAULT_CODE);
                    reply.readException();
                    // The returned int is the remote side's result code for the release.
                    result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
