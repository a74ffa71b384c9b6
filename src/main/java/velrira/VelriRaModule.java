/*
 * Supplies DynamicModuleLoader with a module name and a delegate class name, and turns the binder
 * it receives into a delegate. createDelegate wraps the binder as a VelriRaCreator and asks it for
 * the delegate. The wrapper is the local object when the binder already holds one, or a proxy
 * around the binder otherwise. getDelegate adds a log line and locking around the base lookup.
 */
package velrira;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;
import ai.velrira.ipc.VelriRaCreator;

import logging.Logger2;

/**
 * Interactive Seg DynamicModuleLoader
 *
 */
public final class VelriRaModule extends DynamicModuleLoader {
    @Override
    public final String getModuleName() {
        return "huawei_module_videoeditor_velrira";
    }

    @Override
    public final String getDelegateClassName() {
        return "com.huawei.hms.videoeditor.ai.velrira.VelriRaCreator";
    }

    @Override
    public final IInterface createDelegate(IBinder iBinder) throws RemoteException {
        Logger2.debug("generateDynamicDelegateBridge|Enter!");
        int defaultFlags = VelriRaCreator.VelriRaCreatorStub.defaultFlags;
        VelriRaCreator asInterface;
        // A null binder returns null before any interface lookup.
        if (iBinder == null) {
            return null;
        } else {
            // queryLocalInterface returns the in-process object registered for this descriptor, if
            // any; otherwise the proxy sends calls across the binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaCreator");
            asInterface = localInterface instanceof VelriRaCreator
                    ? (VelriRaCreator) localInterface
                    : new VelriRaCreator.VelriRaCreatorStub.VelriRaCreatorProxy(iBinder);
        }
        return asInterface.getDelegate();
    }

    /**
     * Synchronized on the module, so concurrent callers wait for each other's lookup.
     */
    @Override
    public final synchronized IInterface getDelegate() {
        Logger2.debug("getDynamicDelegate|Enter!");
        return super.getDelegate();
    }

    public static final class VelriRaModuleHolder {
        public static final VelriRaModule instance = new VelriRaModule();
    }

}
