/*
 * Binder interface for a remote face-analysis delegate, plus its client proxy. Every proxy method
 * follows one pattern: obtain two pooled parcels, write the delegate token, marshal the arguments
 * and transact with a fixed code. It then rethrows any remote exception from the reply, decodes
 * the result and recycles both parcels in finally. The codes run 1 to 7 in the order initialize,
 * detectFaces, getFaces, getConfig, getStatus, clear, destroy. This differs from the declaration
 * order, so it is the codes, not the method order, that must match the service.
 */
package remote.fenrenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexFrameParcel;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexOptionsParcel;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexParcel;

import java.util.ArrayList;
import java.util.HashMap;

public interface FenreNexDelegate extends IInterface {

    /**
     * Sent as transaction 2 with the frame and then the options, and returns the FenreNexParcel
     * list the service writes back.
     */
    ArrayList detectFaces(FenreNexFrameParcel fenreNexFrameParcel, FenreNexOptionsParcel fenreNexOptionsParcel) throws RemoteException;

    /**
     * Transaction 6, which carries no arguments and reads no result beyond the exception header.
     */
    void clear() throws RemoteException;

    /**
     * Transaction 7, which returns the int the service writes, with its meaning set by the
     * service.
     */
    int destroy() throws RemoteException;

    /**
     * Transaction 4, which decodes a map from the reply.
     */
    HashMap getConfig() throws RemoteException;

    /**
     * Transaction 3, which takes no input and decodes the same FenreNexParcel list format as
     * detectFaces.
     */
    ArrayList getFaces() throws RemoteException;

    /**
     * Transaction 5, which returns the int the service writes.
     */
    int getStatus() throws RemoteException;

    /**
     * Transaction 1, which sends the wrapper's binder, or null, followed by the options.
     */
    int initialize(IObjectWrapper iObjectWrapper, FenreNexOptionsParcel fenreNexOptionsParcel) throws RemoteException;

    public static abstract class FenreNexDelegateStub extends Binder implements FenreNexDelegate {
        public static final int defaultCode;

        public static final class FenreNexDelegateProxy implements FenreNexDelegate {
            public final IBinder remote;

            public FenreNexDelegateProxy(IBinder binder) {
                remote = binder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return remote;
            }

            @Override // remote.fenrenex.FenreNexDelegate
            public final int initialize(IObjectWrapper iObjectWrapper, FenreNexOptionsParcel fenreNexOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                    // A null wrapper is sent as a null binder instead of failing, so the service
                    // must accept a missing wrapper.
                    IBinder asBinder = null;
                    if (iObjectWrapper != null) {
                        asBinder = iObjectWrapper.asBinder();
                    }
                    data.writeStrongBinder(asBinder);
                    // The 1 is the non-null marker a typed-parcelable reader checks before
                    // unparceling. The options are written unconditionally, so a null options
                    // argument throws NullPointerException here, before any transaction.
                    data.writeInt(1);
                    fenreNexOptionsParcel.writeToParcel(data, 0);
                    if (!remote.transact(1, data, reply, 0)) {
                        int code = FenreNexDelegateStub.defaultCode;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // remote.fenrenex.FenreNexDelegate
            public final ArrayList detectFaces(FenreNexFrameParcel fenreNexFrameParcel, FenreNexOptionsParcel fenreNexOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                    // Each parcelable is preceded by its own non-null marker, and
                    // frame-then-options is the order the service must read them in. A null frame
                    // or null options throws NullPointerException before transact.
                    data.writeInt(1);
                    fenreNexFrameParcel.writeToParcel(data, 0);
                    data.writeInt(1);
                    fenreNexOptionsParcel.writeToParcel(data, 0);
                    if (!remote.transact(2, data, reply, 0)) {
                        int code = FenreNexDelegateStub.defaultCode;
                    }
                    reply.readException();
                    // Parcel.createTypedArrayList returns null when the reply encodes a negative
                    // count, so the result may be null as well as empty.
                    return reply.createTypedArrayList(FenreNexParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // remote.fenrenex.FenreNexDelegate
            public final ArrayList getFaces() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                    if (!remote.transact(3, data, reply, 0)) {
                        int code = FenreNexDelegateStub.defaultCode;
                    }
                    reply.readException();
                    return reply.createTypedArrayList(FenreNexParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // remote.fenrenex.FenreNexDelegate
            public final HashMap getConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                    if (!remote.transact(4, data, reply, 0)) {
                        int code = FenreNexDelegateStub.defaultCode;
                    }
                    reply.readException();
                    // The proxy's class loader is used to instantiate any Parcelable or
                    // Serializable values stored in the map.
                    return reply.readHashMap(FenreNexDelegateStub.FenreNexDelegateProxy.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // remote.fenrenex.FenreNexDelegate
            public final int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                    if (!remote.transact(5, data, reply, 0)) {
                        int code = FenreNexDelegateStub.defaultCode;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // remote.fenrenex.FenreNexDelegate
            public final void clear() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                    if (!remote.transact(6, data, reply, 0)) {
                        int code = FenreNexDelegateStub.defaultCode;
                    }
                    // Reading the exception header is the only check that the clear succeeded on
                    // the service side.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // remote.fenrenex.FenreNexDelegate
            public final int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                    if (!remote.transact(7, data, reply, 0)) {
                        int code = FenreNexDelegateStub.defaultCode;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static {
            // Shared constant read by each proxy method when transact returns false.
            defaultCode = 0;
        }
    }
}
