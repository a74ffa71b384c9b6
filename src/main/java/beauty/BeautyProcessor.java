/*
 * Runs the beauty delegate from the shared loader through its lifecycle. initialize passes the
 * loader's wrapped module context and the options, then records success in initialized. release
 * calls destroy only while that flag is set, and getModelLevel reads the delegate's status. Each
 * method fetches the delegate again from the loader and calls it only when it is a
 * RemoteBeautyDelegate. Holder keeps one shared processor.
 */
package beauty;

import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.beauty.common.BeautyOptionsParcel;

import app.beauty.remote.RemoteBeautyDelegate;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import logging.Logger2;

/**
 * BeautyProcessor
 */
public final class BeautyProcessor {
    /**
     * While true, a repeat initialize returns 0 without contacting the delegate. release clears
     * it, so a later initialize runs setup again.
     */
    public boolean initialized = false;

    /**
     * getModelLevel
     *
     * @return int
     */
    public static int getModelLevel() {
        Logger2.d("getModelLevel");
        IInterface delegate = BeautyDelegateLoader.LoaderHolder.INSTANCE.getDelegate();
        try {
            if (delegate == null) {
                Logger2.error("getModelLevel|delegate is null, return!");
                return -1;
            }
            if (delegate instanceof RemoteBeautyDelegate) {
                return ((RemoteBeautyDelegate) delegate).getStatus();
            }
        } catch (Exception e) {
            Logger2.error("getModelLevel|has exception: " + e);
        }
        // Reached when the delegate is not a RemoteBeautyDelegate or getStatus threw, so 1 does
        // not mean a status was read.
        return 1;
    }

    /**
     * Initialize
     *
     * @param optionsParcel optionsParcel
     * @return int
     */
    public int initialize(BeautyOptionsParcel optionsParcel) {
        if (this.initialized) {
            return 0;
        }

        Logger2.d("initialize [1.8.0.300]");
        // Stays -1 unless the delegate is a RemoteBeautyDelegate, so any other delegate type
        // counts as a failure.
        int status = -1;
        IInterface delegate = BeautyDelegateLoader.LoaderHolder.INSTANCE.getDelegate();
        try {
            if (delegate == null) {
                Logger2.error("initialize|delegate is null!");
                return -1;
            }
            ObjectWrapper alveLorCallback = new ObjectWrapper<>(
                    BeautyDelegateLoader.LoaderHolder.INSTANCE.getModuleContext());

            if (delegate instanceof RemoteBeautyDelegate) {
                status = ((RemoteBeautyDelegate) delegate)
                        .initialize(alveLorCallback, optionsParcel);
            }
            // Any nonzero status, for example 3, is logged and returned as -1, so the caller never
            // sees the delegate's own code.
            if (status != 0) {
                Logger2.error("initialize|failure " + status);
                return -1;
            }
            this.initialized = true;
            Logger2.d("initialize success!");
            return status;
        } catch (Exception e) {
            Logger2.error("initialize|has exception: " + e);
            return -1;
        }
    }

    /**
     * release
     */
    public synchronized void release() {
        Logger2.d("release Enter!");
        if (this.initialized) {
            Logger2.d("destroy Enter!");
            IInterface delegate = BeautyDelegateLoader.LoaderHolder.INSTANCE.getDelegate();
            try {
                if (delegate == null) {
                    Logger2.error("destroy|delegate is null, return!");
                } else if (delegate instanceof RemoteBeautyDelegate) {
                    ((RemoteBeautyDelegate) delegate).destroy();
                }
            } catch (Exception e) {
                Logger2.error("destroy|has exception: " + e);
            }
            // Cleared even when the delegate was missing or destroy threw, so initialized never
            // stays true after a release.
            this.initialized = false;
        }
        Logger2.d("release Enter!");
    }

    public static final class Holder {
        public static final BeautyProcessor INSTANCE = new BeautyProcessor();
    }
}
