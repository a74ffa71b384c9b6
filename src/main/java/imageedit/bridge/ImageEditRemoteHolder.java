/*
 * Loads the image-edit dynamic module and builds its remote delegate, through the
 * DynamicModuleLoader base class. The module name and the creator class name are supplied to that
 * base. createDelegate turns the module's binder into a creator and returns the creator's
 * delegate. A single shared instance is created lazily through the nested holder.
 */
package imageedit.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ai.features.DynamicModuleLoader;

import imageedit.ipc.RemoteImageEditCreator;

import logging.Logger2;

public final class ImageEditRemoteHolder extends DynamicModuleLoader {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
    }

    @Override
    public final synchronized IInterface getDelegate() {
        Logger2.debug("getDynamicDelegate|Enter!");
        return super.getDelegate();
    }

    @Override
    public final IInterface createDelegate(IBinder iBinder) throws RemoteException {
        RemoteImageEditCreator remoteImageEditCreator;
        Logger2.debug("generateDynamicDelegateBridge|Enter!");
        int i = RemoteImageEditCreator.CreatorStub.defaultTransactionCode;
        if (iBinder == null) {
            return null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditCreator");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteImageEditCreator)) {
                remoteImageEditCreator = new RemoteImageEditCreator.CreatorStub.CreatorProxy(iBinder);
            } else {
                remoteImageEditCreator = (RemoteImageEditCreator) queryLocalInterface;
            }
        }
        return remoteImageEditCreator.getDelegate();
    }

    @Override
    public final String getModuleName() {
        return "huawei_module_mlkit_imageedit";
    }

    @Override
    public final String getDelegateClassName() {
        return "com.huawei.hms.mlkit.imageedit.ImageEditCreator";
    }


    public static final class InstanceHolder {
        public static final ImageEditRemoteHolder INSTANCE = new ImageEditRemoteHolder();
    }
}
