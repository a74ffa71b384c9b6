/*
 * Binder client for a remote factory. Its proxy marshals one call under a fixed interface token
 * with transaction code 1, and turns the returned binder into a FenreNexDelegate. Callers wrap a
 * service IBinder in FenreNexCreatorProxy and call createDelegate, then use the returned delegate.
 * That delegate is the local object when the binder lives in the same process, and a proxy
 * otherwise.
 */
package remote.fenrenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FenreNexCreator extends IInterface {

    FenreNexDelegate createDelegate() throws RemoteException;

    public static abstract class FenreNexCreatorStub extends Binder implements FenreNexCreator {
        public static final int defaultCode;

        public static final class FenreNexCreatorProxy implements FenreNexCreator {
            public final IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return remote;
            }

            @Override // remote.fenrenex.FenreNexCreator
            public final FenreNexDelegate createDelegate() throws RemoteException {
                // Both parcels come from the platform pool and go back in the finally block, so
                // they are released even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                FenreNexDelegate delegate;
                try {
                    // The token is written first so the receiving stub can check the descriptor
                    // before it reads anything else.
                    data.writeInterfaceToken("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexCreator");
                    if (!remote.transact(1, data, reply, 0)) {
                        int code = FenreNexCreatorStub.defaultCode;
                    }
                    // Rethrows any exception the service wrote into the reply, before the binder
                    // is read.
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    int delegateCode = FenreNexDelegate.FenreNexDelegateStub.defaultCode;
                    // A null binder in the reply gives a null delegate rather than an exception,
                    // so callers must check for null.
                    if (binder == null) {
                        delegate = null;
                    } else {
                        // 同进程时直接使用本地实现，否则走代理
                        IInterface local = binder.queryLocalInterface("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
                        delegate = local != null && local instanceof FenreNexDelegate
                                ? (FenreNexDelegate) local
                                : new FenreNexDelegate.FenreNexDelegateStub.FenreNexDelegateProxy(binder);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return delegate;
            }

            public FenreNexCreatorProxy(IBinder binder) {
                remote = binder;
            }
        }

        static {
            defaultCode = 0;
        }
    }
}
