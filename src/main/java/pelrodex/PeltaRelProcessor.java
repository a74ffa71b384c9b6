/*
 * Drives the delegate from PeltaRelDelegateLoader's shared instance. initialize passes the wrapped
 * module context and options to init once, then sets initialized. detectFromRemote initializes on
 * demand, then forwards a frame and options to processFrame. destroy7 calls destroy, and
 * getModelLevel reads the status. initialize, detectFromRemote and destroy7 synchronize on the
 * instance, so their calls on one processor never overlap. Errors are logged and returned as -1 or
 * an empty list rather than thrown.
 */
package pelrodex;

import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelOptionsParcel;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import selsanex.PeltaRelDelegate;
import logging.Logger2;

/**
 * PeltaRelProcessor
 */
public final class PeltaRelProcessor {
    /**
     * Holds the single shared processor, created when Holder is first used.
     */
    public static final class Holder {
        public static final PeltaRelProcessor INSTANCE = new PeltaRelProcessor();
    }

    /**
     * Set only after init returns 0. Once set, initialize returns 0 immediately and
     * detectFromRemote skips initialization.
     */
    public boolean initialized = false;

    /**
     * getModelLevel
     *
     * @return int
     */
    public static int getModelLevel() {
        // Returns -1 when no delegate is loaded. Returns the delegate's status when it is a
        // PeltaRelDelegate. Otherwise, including after an exception, it returns 1.
        Logger2.d("getModelLevel");
        IInterface delegate = PeltaRelDelegateLoader.LoaderHolder.INSTANCE.getDelegate();
        try {
            if (delegate == null) {
                Logger2.error("getModelLevel|delegate is null, return!");
                return -1;
            }
            if (delegate instanceof PeltaRelDelegate) {
                return ((PeltaRelDelegate) delegate).getStatus();
            }
        } catch (Exception e) {
            Logger2.error("getModelLevel|has exception: " + e);
        }
        return 1;
    }

    /**
     * initialize model
     *
     * @param optionsParcel optionsParcel
     * @return 0 on success, otherwise -1
     */
    public synchronized int initialize(PeltaRelOptionsParcel optionsParcel) {
        if (this.initialized) {
            return 0;
        }

        Logger2.d("initialize|[1.9.0.300]");
        PeltaRelDelegateLoader loaderHolder = PeltaRelDelegateLoader.LoaderHolder.INSTANCE;
        IInterface delegate = loaderHolder.getDelegate();
        try {
            if (delegate == null) {
                Logger2.error("initialize|delegate is null!");
                return -1;
            }

            // Stays -1 when the delegate is not a PeltaRelDelegate, so that case counts as a
            // failure.
            int status = -1;
            // The loader's module context is wrapped in an ObjectWrapper before it is handed to
            // init alongside the options.
            ObjectWrapper alveLorCallback =
                    new ObjectWrapper<>(loaderHolder.getModuleContext());
            if (delegate instanceof PeltaRelDelegate) {
                status = ((PeltaRelDelegate) delegate).init(alveLorCallback, optionsParcel);
            }

            if (status == 0) {
                this.initialized = true;
                Logger2.d("initialize|success!");
                return status;
            } else {
                // Any nonzero status, for example 2, is logged and collapsed to -1.
                Logger2.error("initialize|failure " + status);
                return -1;
            }
        } catch (Exception e) {
            Logger2.error("initialize|has exception: " + e);
            return -1;
        }
    }

    /**
     * detect picture
     *
     * @param peltaRelFrameParcel peltaRelFrameParcel
     * @param optionsParcel optionsParcel
     * @return detection results, empty on failure
     */
    public synchronized List detectFromRemote(PeltaRelFrameParcel peltaRelFrameParcel,
                                              PeltaRelOptionsParcel optionsParcel) {
        // initialize returns only 0 or -1, so >= 0 means success, and it uses the options supplied
        // with this frame. If it returns -1, this call returns an empty list and the next call
        // tries initialization again.
        if (!this.initialized && initialize(optionsParcel) >= 0) {
            this.initialized = true;
        }
        if (!this.initialized) {
            Logger2.error("detectFromRemote|is not initialed, return!");
            return new ArrayList();
        }
        // The delegate is fetched from the loader again here rather than reused from initialize.
        IInterface delegate = PeltaRelDelegateLoader.LoaderHolder.INSTANCE.getDelegate();
        try {
            if (delegate == null) {
                Logger2.error("detectFromRemote|delegate is null, return!");
                return new ArrayList();
            }
            if (delegate instanceof PeltaRelDelegate) {
                return ((PeltaRelDelegate) delegate).processFrame(peltaRelFrameParcel, optionsParcel);
            }
        } catch (Exception e) {
            Logger2.error("detectFromRemote|has exception: " + e);
        }
        // Also empty when the delegate is not a PeltaRelDelegate or processFrame threw.
        return new ArrayList();
    }

    /**
     * destroy
     */
    public synchronized void destroy7() {
        // Does not check or reset initialized. It calls destroy whenever the loader's delegate is
        // a PeltaRelDelegate, even if init never ran.
        Logger2.d("destroy|Enter!");
        IInterface delegate = PeltaRelDelegateLoader.LoaderHolder.INSTANCE.getDelegate();
        try {
            if (delegate == null) {
                Logger2.error("destroy|delegate is null, return!");
                return;
            }
            if (delegate instanceof PeltaRelDelegate) {
                ((PeltaRelDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            Logger2.error("destroy|has exception: " + e);
        }
    }
}
