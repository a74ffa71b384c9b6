/*
 * Singleton loader for the fenrenex dynamic module. It names the module and delegate class for
 * DynamicModuleLoader and turns the loaded binder into a remote creator. That creator's
 * createDelegate yields the delegate that FenreNexEngine calls.
 */
package fenrenex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import logging.Logger2;

import ai.features.DynamicModuleLoader;

public final class FenreNexCreator extends DynamicModuleLoader {
    public static final int defaultFlags = 0;

    /**
     * INSTANCE is built when Holder is first accessed, and JVM class initialization makes that
     * happen only once.
     */
    public static final class Holder {
        public static final FenreNexCreator INSTANCE = new FenreNexCreator();
    }

    @Override
    public final IInterface createDelegate(IBinder binder) throws RemoteException {
        Logger2.d("generateDynamicDelegateBridge|Enter!");
        remote.fenrenex.FenreNexCreator creator;
        int i = remote.fenrenex.FenreNexCreator.FenreNexCreatorStub.defaultCode;

        if (binder == null) {
            return null;
        } else {
            // In the same process the binder returns its local implementation, which is used
            // directly; otherwise calls go through a proxy over the binder.
            IInterface iInterface = binder.queryLocalInterface("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexCreator");
            if (iInterface != null && iInterface instanceof remote.fenrenex.FenreNexCreator) {
                creator = (remote.fenrenex.FenreNexCreator) iInterface;
            } else {
                creator = new remote.fenrenex.FenreNexCreator.FenreNexCreatorStub.FenreNexCreatorProxy(binder);
            }
        }
        // This is a binder call, and a RemoteException from it propagates to the caller.
        return creator.createDelegate();
    }

    @Override
    public final String getDelegateClassName() {
        return "com.huawei.hms.videoeditor.ai.fenrenex.FenreNexCreator";
    }

    @Override
    public final synchronized IInterface getDelegate() {
        Logger2.d("getDynamicDelegate|Enter!");
        return super.getDelegate();
    }

    @Override
    public final String getModuleName() {
        return "huawei_module_videoeditor_ai_fenrenex";
    }
}
