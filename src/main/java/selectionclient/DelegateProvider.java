/*
 * Names the dynamic module and its creator class for the base loader, and turns the binder the
 * loader obtains into the creator's delegate. One instance lives in Holder.
 */
package selectionclient;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;
import logging.Logger2;
import videoselection.ipc.RemoteVideoSelectionCreator;

/**
 * Loads the highlight-selection engine's dynamic module and gets its delegate from the module's
 * creator.
 */
public final class DelegateProvider extends DynamicModuleLoader {
    public static final class Holder {
        public static final DelegateProvider INSTANCE = new DelegateProvider();
    }

    @Override
    public IInterface createDelegate(IBinder binder) throws RemoteException {
        Logger2.debug("generateDynamicDelegateBridge|Enter!");
        // A null binder gives a null delegate instead of an exception.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns the object itself when the binder lives in this process.
        // Otherwise a proxy is built so that the creator is reached across processes.
        IInterface local = binder.queryLocalInterface("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionCreator");
        RemoteVideoSelectionCreator creator = local instanceof RemoteVideoSelectionCreator
                ? (RemoteVideoSelectionCreator) local
                : new RemoteVideoSelectionCreator.Stub.Proxy2(binder);
        return creator.getDelegate();
    }

    @Override
    public String getDelegateClassName() {
        return "com.huawei.hms.videoeditor.ai.videoselection.VideoSelectionCreator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_videoeditor_videoselection";
    }

    @Override
    public synchronized IInterface getDelegate() {
        return super.getDelegate();
    }
}
