/*
 * Names the dynamic module and its delegate class, and createDelegate turns a binder into an
 * IRemoteHumanTrackingDelegate through an IRemoteHumanTrackingCreator. DaldaViaDetector reaches it
 * only through the LoaderHolder singleton and calls getDelegate, which defers to
 * DynamicModuleLoader.
 */
package daldavia;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;
import logging.Logger2;
import remote.IRemoteHumanTrackingCreator;

/**
 * DaldaViaModuleLoader
 */
public final class DaldaViaModuleLoader extends DynamicModuleLoader {

    /**
     * Returns the name of the dynamic module.
     */
    @Override
    public String getModuleName() {
        return "huawei_module_videoeditor_daldavia";
    }

    /**
     * get delegate
     */
    @Override
    public synchronized IInterface getDelegate() {
        // Being synchronized, concurrent callers from DaldaViaDetector go through the inherited
        // lookup one at a time on this loader.
        Logger2.d("getDynamicDelegate|Enter!");
        return super.getDelegate();
    }

    @Override
    public String getDelegateClassName() {
        return "com.huawei.hms.videoeditor.daldavia.DaldaViaCreator";
    }

    @Override
    public IInterface createDelegate(IBinder iBinder) throws RemoteException {
        Logger2.d("generateDynamicDelegateBridge|Enter!");
        int transactionCode = IRemoteHumanTrackingCreator.Stub.transactionCode;
        IRemoteHumanTrackingCreator creator;
        // A null binder yields a null delegate rather than an exception.
        if (iBinder == null) {
            return null;
        } else {
            // The descriptor must match the one the creator's stub registers; otherwise
            // queryLocalInterface returns null and the proxy path is taken.
            IInterface localInterface = iBinder.queryLocalInterface(
                    "com.huawei.hms.videoeditor.ai.daldavia.common.IRemoteHumanTrackingCreator");
            // use the local object when the binder lives in this process, else a proxy
            creator = localInterface instanceof IRemoteHumanTrackingCreator
                    ? (IRemoteHumanTrackingCreator) localInterface
                    : new IRemoteHumanTrackingCreator.Stub.Proxy(iBinder);
        }
        return creator.newDelegate();
    }

    /**
     * Holder idiom: the loader is built once, when LoaderHolder is first touched.
     */
    public static final class LoaderHolder {
        public static final DaldaViaModuleLoader INSTANCE = new DaldaViaModuleLoader();
    }
}
