/*
 * Wraps the delegate from the shared provider with initialize, destroy and model-level calls that
 * report outcomes as int codes instead of throwing. initialize and destroy are synchronized on the
 * one InstanceHolder engine and share the initialized flag. initialize runs the remote setup once
 * and, while the flag is set, returns 0 without calling again. destroy clears the flag before
 * tearing down, so a later initialize starts over.
 */
package ai.prinolia;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaOptionsParcel;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import imagesegremote.IRemotePrinoLiaDelegate;
import logging.Logger2;

public final class PrinoLiaEngine {
    /**
     * Returns -1 when no delegate is available. Returns 1 when the delegate is not an
     * IRemotePrinoLiaDelegate or when the remote call throws.
     */
    public static int getModelLevel() {
        Logger2.info("getModelLevel");
        IInterface delegate = PrinoLiaDelegateProvider.InstanceHolder.INSTANCE.getDelegate();
        if (delegate == null) {
            Logger2.error("getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (delegate instanceof IRemotePrinoLiaDelegate) {
                return ((IRemotePrinoLiaDelegate) delegate).getModelLevel();
            }
        } catch (Exception e) {
            Logger2.error("getModelLevel|has exception: "+e);
            return 1;
        }
        return 1;
    }

    /**
     * Set only after the remote initialize returns 0; destroy clears it even when no delegate is
     * available.
     */
    public boolean initialized = false;

    public static final class InstanceHolder {
        public static final PrinoLiaEngine INSTANCE = new PrinoLiaEngine();
    }

    public final synchronized int initialize(PrinoLiaOptionsParcel options) {
        if (initialized) {
            return 0;
        }
        Logger2.info("initialize|"+"[1.7.0.300]");
        PrinoLiaDelegateProvider delegateProvider = PrinoLiaDelegateProvider.InstanceHolder.INSTANCE;
        IInterface delegate = delegateProvider.getDelegate();
        if (delegate == null) {
            Logger2.error("initialize|delegate is null!");
            return -1;
        }
        try {
            // The module's context reaches the remote side wrapped in an ObjectWrapper.
            Context context = delegateProvider.getModuleContext();
            ObjectWrapper callback = new ObjectWrapper(context);
            // Stays -1 when the delegate is not an IRemotePrinoLiaDelegate, so that case also
            // counts as failure.
            int r = -1;
            if (delegate instanceof IRemotePrinoLiaDelegate) {
                r = ((IRemotePrinoLiaDelegate) delegate).initialize(callback, options);
            }
            if (r != 0) {
                Logger2.error("initialize|failure "+r);
                // Any nonzero remote result collapses to -1; e.g. a remote 5 is logged and -1 is
                // returned.
                return -1;
            }
            this.initialized = true;
            Logger2.info("initialize|success!");
            return r;
        } catch (Exception e) {
            Logger2.error("initialize|has exception: "+e);
            return -1;
        }
    }

    public final synchronized void destroy() {
        Logger2.info("destroy|Enter!");
        this.initialized = false;
        IInterface delegate = PrinoLiaDelegateProvider.InstanceHolder.INSTANCE.getDelegate();
        if (delegate == null) {
            Logger2.error("destroy|delegate is null, return!");
            return;
        }
        try {
            if (delegate instanceof IRemotePrinoLiaDelegate) {
                ((IRemotePrinoLiaDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            Logger2.error("destroy|has exception: "+e);
        }
    }
}
