/*
 * Supplies the module name and delegate class name that the DynamicModuleLoader superclass loads.
 * It then turns the binder it receives into a creator, and that creator's createDelegate result
 * becomes the delegate. getDelegate logs, then defers to the superclass while holding this
 * instance's lock. LoaderHolder keeps one shared loader, created when the holder class is first
 * used.
 */
package beauty;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;
import app.beauty.remote.RemoteBeautyCreator;
import logging.Logger2;

/**
 * BeautyDelegateLoader
 */
public final class BeautyDelegateLoader extends DynamicModuleLoader {

    public static final String DELEGATE_CLASS_NAME = "" + "com.huawei.hms.videoeditor.ai" + "."
            + "beauty" + "." + "BeautyCreator";

    public static final String MODULE_NAME = "" + "huawei_module_videoeditor_beauty";

    @Override
    public final String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public final String getDelegateClassName() {
        return DELEGATE_CLASS_NAME;
    }

    @Override
    public final IInterface createDelegate(IBinder binder) throws RemoteException {
        Logger2.d("generateDynamicDelegateBridge Enter!");
        RemoteBeautyCreator creator;
        if (binder == null) {
            return null;
        } else {
            // Use the local implementation when the binder lives in this process, otherwise a proxy
            IInterface localInterface = binder.queryLocalInterface(
                    "com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyCreator");
            // A binder in this process whose local interface is a RemoteBeautyCreator is used
            // directly. Any other binder, including one whose local interface is of another type,
            // is wrapped in a proxy so calls go over the binder.
            creator = localInterface != null && localInterface instanceof RemoteBeautyCreator
                    ? (RemoteBeautyCreator) localInterface
                    : new RemoteBeautyCreator.RemoteBeautyCreatorStub.RemoteBeautyCreatorProxy(binder);
        }
        return creator.createDelegate();
    }

    @Override
    public final synchronized IInterface getDelegate() {
        Logger2.d("getDynamicDelegate Enter!");
        return super.getDelegate();
    }

    public static final class LoaderHolder {
        public static final BeautyDelegateLoader INSTANCE = new BeautyDelegateLoader();
    }
}
