/*
 * Turns the prinolia module's binder into a remote creator and gets a delegate from it. The
 * overrides give the module name and the creator class name. createDelegate uses the in-process
 * IRemotePrinoLiaCreator when queryLocalInterface finds one, otherwise a binder proxy, and asks it
 * for a new delegate. InstanceHolder keeps a single shared provider.
 */
package ai.prinolia;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;
import imagesegremote.IRemotePrinoLiaCreator;
import logging.Logger2;

public final class PrinoLiaDelegateProvider extends DynamicModuleLoader {

    public static final class InstanceHolder {
        public static final PrinoLiaDelegateProvider INSTANCE = new PrinoLiaDelegateProvider();
    }

    @Override
    public final IInterface createDelegate(IBinder binder) throws RemoteException {
        Logger2.info("generateDynamicDelegateBridge|Enter!");
        IRemotePrinoLiaCreator creator;
        // A null binder yields a null delegate without any remote call.
        if (binder == null) {
            return null;
        } else {
            // The descriptor string must match the one the creator registers, or the proxy path is
            // taken.
            IInterface localInterface = binder.queryLocalInterface("com.huawei.hms.videoeditor.ai.prinolia.common.IRemotePrinoLiaCreator");
            creator = localInterface instanceof IRemotePrinoLiaCreator
                    ? (IRemotePrinoLiaCreator) localInterface
                    : new IRemotePrinoLiaCreator.Stub.Proxy(binder);
        }
        return creator.newPrinoLiaDelegate();
    }

    @Override
    public final String getModuleName() {
        return "huawei_module_videoeditor_prinolia";
    }

    @Override
    public final String getDelegateClassName() {
        return "com.huawei.hms.videoeditor.prinolia.PrinoLiaCreator";
    }

    @Override
    public final synchronized IInterface getDelegate() {
        Logger2.info("getDynamicDelegate|Enter!");
        return super.getDelegate();
    }
}
