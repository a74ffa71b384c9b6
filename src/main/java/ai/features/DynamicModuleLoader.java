/*
 * Resolves a Context for a named feature module and builds a delegate from a class loaded through
 * it. init must run first so that context is set. getModuleContext first reads MODULE_VERSION from
 * the module's descriptor class; if that is positive it returns the local application context.
 * Otherwise it creates the shared ModuleLoader and tries to wrap a module path in a
 * DynamicContextWrapper. getDelegate loads the subclass-named delegate class from the resulting
 * context's class loader, instantiates it as an IBinder, passes it to createDelegate and caches
 * the result.
 */
package ai.features;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import app.loader.DynamicContextWrapper;
import dynamic.ModuleLoader;
import logging.Logger2;

public abstract class DynamicModuleLoader {
    public Context context;
    /**
     * Volatile so a value cached by one thread is seen by others without locking; the two lazy
     * getters read these fields unsynchronized.
     */
    public volatile DynamicContextWrapper module;
    public volatile IInterface delegate;

    public abstract IInterface createDelegate(IBinder iBinder) throws RemoteException;

    public abstract String getDelegateClassName();

    public abstract String getModuleName();

    public final void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("applicationContext can't be null");
        }
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        this.context = appContext != null ? appContext : context;
    }

    public final Context getModuleContext() {
        // A null result is also stored below, so a failed load is retried on every call rather
        // than cached.
        if (module != null) {
            return module;
        }
        Context retContext = context;
        String localModule = getModuleName();
        int localModuleVersion = 0;
        // Module names must have 1 to 256 characters; anything else leaves the version at 0.
        if (retContext == null || localModule.length() == 0 || localModule.length() > 256) {
            Logger2.error("Invalid context or moduleName.");
        } else {
            try {
                String descriptorPath = "com.huawei.hms.feature.dynamic.descriptors." + localModule + "." + "ModuleDescriptor";
                Context applicationContext = retContext.getApplicationContext() != null ? retContext.getApplicationContext() : retContext;
                // MODULE_VERSION is read as a static field, hence getInt(null); a missing
                // descriptor class leaves the version at 0 and only logs a warning.
                localModuleVersion = applicationContext.getClassLoader().loadClass(descriptorPath).getDeclaredField("MODULE_VERSION").getInt(null);
            } catch (ClassNotFoundException e) {
                Logger2.warn("Cannot find the class of module descriptor for " + localModule);
            } catch (Exception e2) {
                Logger2.logException(e2);
            }
        }
        // A local version above 0 returns the application context without storing it in module.
        if (localModuleVersion > 0) {
            return context;
        }
        // Lazily create the shared module loader
        if (ModuleLoader.instance == null) {
            // Double-checked creation: the second null test inside the lock stops two racing
            // threads from each building a ModuleLoader.
            synchronized (ModuleLoader.class) {
                if (ModuleLoader.instance == null) {
                    ModuleLoader.instance = new ModuleLoader();
                }
            }
        }
        Context loaderContext = context;
        // No module path is available here, so loading stops at the path check
        String modulePath = null;
        DynamicContextWrapper remoteModule = null;
        if (loaderContext == null) {
            Logger2.error("Failed to read query result");
        } else if (TextUtils.isEmpty(modulePath) || !new java.io.File(modulePath).exists()) {
            Logger2.warn("The module path is invalid.");
        } else {
            Logger2.info("The loaded module path is:" + modulePath);
            try {
                Context applicationContext = loaderContext.getApplicationContext() != null ? loaderContext.getApplicationContext() : loaderContext;
                remoteModule = new DynamicContextWrapper(applicationContext, new String[] {modulePath});
            } catch (Exception e) {
                Logger2.error("Load DynamicModule failed.");
            }
        }
        module = remoteModule;
        return module;
    }

    public IInterface getDelegate() {
        if (delegate != null) {
            return delegate;
        }
        Context moduleContext = getModuleContext();
        if (moduleContext == null) {
            return null;
        }
        try {
            // The loaded class needs a no-argument constructor and must implement IBinder. Any
            // failure, including a failing cast, is logged and leaves delegate null, so the next
            // call tries again.
            delegate = createDelegate((IBinder) moduleContext.getClassLoader().loadClass(getDelegateClassName()).newInstance());
        } catch (Exception e) {
            Logger2.error("getDynamicDelegate Exception e: " + e);
        }
        return delegate;
    }
}
