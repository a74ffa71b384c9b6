/*
 * Forwards model level queries, initialization and destruction to the delegate that VelriRaModule
 * provides. The delegate is looked up again on every call, and each method returns early when it
 * is null. initialize and destroy are synchronized on the engine. After one successful initialize,
 * the initialized flag makes later calls return 0 at once. This class never clears the flag,
 * including in destroy.
 */
package velrira;

import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaOptionsParcel;

import ai.velrira.ipc.VelriRaDelegate;

import logging.Logger2;

/**
 * Interactive Seg Adapter
 *
 */
public final class VelriRaEngine {
    /**
     * Set only after the delegate's initialize returns 0.
     */
    public boolean initialized = false;

    /**
     * Returns -1 when no delegate is available. Returns the delegate's state when it is an
     * VelriRaDelegate. Returns 1 when it is another type or getState throws.
     */
    public static int getModelLevel() {
        Logger2.debug("getModelLevel");
        IInterface delegate = VelriRaModule.VelriRaModuleHolder.instance.getDelegate();
        if (delegate == null) {
            Logger2.error("getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (delegate instanceof VelriRaDelegate) {
                return ((VelriRaDelegate) delegate).getState();
            }
        } catch (Exception e) {
            Logger2.error("getModelLevel|has exception: " + e);
        }
        return 1;
    }

    public final synchronized int initialize(VelriRaOptionsParcel options) {
        // Once a prior call has succeeded, this returns 0 without contacting the delegate.
        if (initialized) {
            return 0;
        }
        Logger2.debug("initialize|[1.7.0.300]");
        IInterface delegate = VelriRaModule.VelriRaModuleHolder.instance.getDelegate();
        if (delegate == null) {
            Logger2.error("initialize|delegate is null!");
            return -1;
        }
        try {
            int code = -1;
            // A delegate of any other type leaves code at -1, which counts as a failure.
            if (delegate instanceof VelriRaDelegate) {
                code = ((VelriRaDelegate) delegate).initialize(options);
            }
            // Any non-zero code from the delegate reaches the caller as -1, so the delegate's own
            // code is only visible in the log.
            if (code == 0) {
                this.initialized = true;
                Logger2.debug("initialize|success!");
                return code;
            }
            Logger2.error("initialize|failure " + code);
            return -1;
        } catch (Exception e) {
            Logger2.error("initialize|has exception: " + e);
            return -1;
        }
    }

    public final synchronized void destroy() {
        Logger2.debug("destroy|Enter!");
        IInterface delegate = VelriRaModule.VelriRaModuleHolder.instance.getDelegate();
        if (delegate == null) {
            Logger2.error("destroy|delegate is null, return!");
            return;
        }
        try {
            // Exceptions from the delegate are logged and swallowed, since destroy has no return
            // value to carry them.
            if (delegate instanceof VelriRaDelegate) {
                ((VelriRaDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            Logger2.error("destroy|has exception: " + e);
        }
    }

    /**
     * The holder class is initialized, and the engine created, on first access to instance.
     */
    public static final class VelriRaEngineHolder {
        public static final VelriRaEngine instance = new VelriRaEngine();
    }

}
