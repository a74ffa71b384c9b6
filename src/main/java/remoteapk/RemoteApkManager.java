/*
 * Prepares a dynamic module's loader and reports whether the module's context can be found. Both
 * methods depend on the loader's init having run with a context first.
 */
package remoteapk;

import android.content.Context;

import ai.features.DynamicModuleLoader;

/**
 * Readies an engine's dynamic module for the analyzers and tells whether it is there: a module is
 * available once its loader finds the module's context.
 */
public final class RemoteApkManager {
    /**
     * Holder class, so INSTANCE is created on the first access to Holder and not when
     * RemoteApkManager loads.
     */
    public static final class Holder {
        public static final RemoteApkManager INSTANCE = new RemoteApkManager();
    }

    /**
     * Calls getModuleContext only for its side effect of triggering the lookup. The returned
     * context is dropped.
     */
    public void prepare(Context context, DynamicModuleLoader loader) {
        loader.init(context);
        loader.getModuleContext();
    }

    public boolean isAvailable(Context context, DynamicModuleLoader loader) {
        // Initializes only a loader without a context yet, so a loader already set up keeps its
        // context.
        if (loader.context == null) {
            loader.init(context);
        }
        return loader.getModuleContext() != null;
    }
}
