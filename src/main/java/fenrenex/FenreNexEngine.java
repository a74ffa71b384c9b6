/*
 * Synchronized wrapper around the fenrenex delegate obtained from FenreNexCreator. initialize runs
 * the delegate's initialize once with the module context, release tears it down through destroy2,
 * and getModelLevel reads the delegate's status. Failures come back as return codes instead of
 * exceptions, for example -1 when no delegate is available.
 */
package fenrenex;

import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexOptionsParcel;

import logging.Logger2;

import remote.fenrenex.FenreNexDelegate;

public final class FenreNexEngine {

    public static final class Holder {
        public static final FenreNexEngine INSTANCE = new FenreNexEngine();
    }

    /**
     * Set only after the delegate returns 0. It stops repeat initialization and keeps release from
     * destroying an uninitialized delegate.
     */
    public boolean initialized = false;

    public static int getModelLevel() {
        Logger2.d("getModelLevel");
        FenreNexCreator creator = FenreNexCreator.Holder.INSTANCE;
        IInterface delegate = creator.getDelegate();
        if (delegate == null) {
            Logger2.error("getModelLevel|delegate is null, return!");
            return -1;
        }

        try {
            // Returns 1 when the delegate is not a FenreNexDelegate or getStatus throws; -1 is
            // returned only when no delegate exists.
            return !(delegate instanceof FenreNexDelegate) ? 1 : ((FenreNexDelegate) delegate).getStatus();

        } catch (Exception e) {
            Logger2.error("getModelLevel|has exception: " + e);
            return 1;
        }
    }

    public final synchronized int initialize(FenreNexOptionsParcel options) {
        // A repeat call returns 0 without contacting the delegate again.
        if (initialized) return 0;
        Logger2.d("initialize|[1.3.0.300]");

        FenreNexCreator creator = FenreNexCreator.Holder.INSTANCE;
        IInterface delegate = creator.getDelegate();
        if (delegate == null) {
            Logger2.error("initialize|delegate is null!");
            return -1;
        }
        try {
            IObjectWrapper context = ObjectWrapper.wrap(creator.getModuleContext());
            // Any nonzero result, for example 2, is logged and turned into -1, so callers see only
            // 0 or -1.
            int result = !(delegate instanceof FenreNexDelegate) ? -1 : ((FenreNexDelegate) delegate).initialize(context, options);
            if (result == 0) {
                initialized = true;
                Logger2.d("initialize|success!");
            } else {
                Logger2.error("initialize|failure " + result);
                return -1;
            }
            return result;
        } catch (Exception e) {
            Logger2.error("initialize|has exception: " + e);
            return -1;
        }
    }

    public final synchronized void destroy2() {
        Logger2.d("destroy|Enter!");

        FenreNexCreator creator = FenreNexCreator.Holder.INSTANCE;
        IInterface delegate = creator.getDelegate();
        if (delegate == null) {
            Logger2.error("destroy|delegate is null, return!");
            return;
        }

        try {
            // Exceptions from destroy are logged and swallowed, so release still clears
            // initialized afterwards.
            if (delegate instanceof FenreNexDelegate) {
                ((FenreNexDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            Logger2.error("destroy|has exception: " + e);
        }
    }

    public final synchronized void release() {
        Logger2.d("release|Enter!");

        if (initialized) {
            destroy2();
            initialized = false;
        }

        Logger2.d("release|Enter!");
    }
}
