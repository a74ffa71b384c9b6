/*
 * Supplies the module name and delegate class name used to load the video editor's AI module, and
 * turns the module's binder into an engine delegate. createDelegate prefers the in-process
 * creator, otherwise proxies the binder, then asks the creator for the delegate. InstanceHolder
 * keeps the one shared bridge.
 */
package alvelor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;
import logging.Logger2;
import timelapse.AlveLorCreator;

public final class AlveLorBridge extends DynamicModuleLoader {
    @Override
    public final String getModuleName() {
        return "huawei_module_videoeditor_alvelor";
    }

    @Override
    public final String getDelegateClassName() {
        return "com.huawei.hms.videoeditor.ai.alvelor.AlveLorCreator";
    }

    @Override
    public final synchronized IInterface getDelegate() {
        Logger2.d("getDynamicDelegate|Enter!");
        return super.getDelegate();
    }

    @Override
    public final IInterface createDelegate(IBinder iBinder) throws RemoteException {
        Logger2.d("generateDynamicDelegateBridge|Enter!");
        AlveLorCreator creator;
        if (iBinder == null) {
            creator = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorCreator");
            // queryLocalInterface gives the in-process object for this descriptor, if any. A null
            // or foreign result gets a proxy that forwards calls over the binder.
            creator = localInterface instanceof AlveLorCreator
                    ? (AlveLorCreator) localInterface
                    : new AlveLorCreator.AlveLorCreatorStub.AlveLorCreatorProxy(iBinder);
        }
        // A null binder yields a null delegate rather than an exception.
        return creator == null ? null : creator.createDelegate();
    }

    public static final class InstanceHolder {
        public static final AlveLorBridge instance = new AlveLorBridge();
    }
}
