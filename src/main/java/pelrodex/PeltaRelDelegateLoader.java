package pelrodex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;
import selsanex.PeltaRelCreator;
import logging.Logger2;

/**
 * PeltaRelDelegateLoader
 */
public final class PeltaRelDelegateLoader extends DynamicModuleLoader {

    /**
     * Holder idiom: INSTANCE is built on first access to LoaderHolder, and every caller shares
     * this one loader.
     */
    public static final class LoaderHolder {
        public static final PeltaRelDelegateLoader INSTANCE = new PeltaRelDelegateLoader();
    }

    @Override
    public final String getModuleName() {
        return "huawei_module_videoeditor_ai_hairdyeing";
    }

    @Override
    public final String getDelegateClassName() {
        return "com.huawei.hms.videoeditor.ai.hairdyeing.PeltaRelCreator";
    }

    @Override
    public final IInterface createDelegate(IBinder binder) throws RemoteException {
        Logger2.d("generateDynamicDelegateBridge|Enter!");
        PeltaRelCreator creator;
        if (binder == null) {
            creator = null;
        } else {
            // Use the local implementation when the binder lives in this process, otherwise a proxy
            IInterface localInterface = binder.queryLocalInterface(
                    "com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemotePeltaRelCreator");
            // A binder in this process returns its local PeltaRelCreator directly. Any other
            // binder, or a local interface of another type, is wrapped in a proxy so calls go
            // through the binder.
            creator = localInterface != null && localInterface instanceof PeltaRelCreator
                    ? (PeltaRelCreator) localInterface
                    : new PeltaRelCreator.CreatorStub.CreatorProxy(binder);
        }
        return creator == null ? null : creator.getDelegate();
    }

    @Override
    public final synchronized IInterface getDelegate() {
        Logger2.d("getDynamicDelegate|Enter!");
        return super.getDelegate();
    }
}
