/*
 * Wraps the IRemoteHumanTrackingDelegate obtained from the DaldaViaModuleLoader singleton and
 * exposes model level, initialization, detection and teardown. Detection needs a successful
 * initialize; detectFromRemote runs it lazily, so callers may skip it, and destroy3 clears the
 * flag so the next detection initializes again. The initialized flag is shared by the instance
 * methods, and each call fetches the delegate afresh from the loader. Caught failures are logged
 * and turned into -1, 1 or an empty list rather than rethrown.
 */
package daldavia;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaFrameParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaOptionsParcel;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import logging.Logger2;
import remote.IRemoteHumanTrackingDelegate;

/**
 * DaldaViaDetector
 */
public final class DaldaViaDetector {
    /**
     * INSTANCE is created when DetectorHolder is first used, and class initialization makes that
     * creation happen once across threads.
     */
    public static final class DetectorHolder {
        public static final DaldaViaDetector INSTANCE = new DaldaViaDetector();
    }

    /**
     * Set only after the remote initialize returns 0; while it is true, initialize returns early.
     */
    public boolean initialized = false;

    /**
     * Returns -1 when there is no delegate, the delegate's own level when it implements
     * IRemoteHumanTrackingDelegate, and 1 for any other delegate type or when the remote call
     * throws.
     */
    public static int getModelLevel() {
        Logger2.d("getModelLevel");
        DaldaViaModuleLoader moduleLoader = DaldaViaModuleLoader.LoaderHolder.INSTANCE;
        IInterface imageSuperResolutionDelegate = moduleLoader.getDelegate();
        if (imageSuperResolutionDelegate == null) {
            Logger2.e("getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (imageSuperResolutionDelegate instanceof IRemoteHumanTrackingDelegate) {
                return ((IRemoteHumanTrackingDelegate) imageSuperResolutionDelegate).getModelLevel();
            } else {
                return 1;
            }
        } catch (Exception e) {
            Logger2.error("getModelLevel|has exception: " + e);
            return 1;
        }
    }

    /**
     * initialize the detector, if failed return -1, else return 0.
     */
    public synchronized int initialize(DaldaViaOptionsParcel daldaViaOptionsParcel) {
        if (initialized) {
            return 0;
        }
        Logger2.d("initialize|[1.7.0.300]");
        DaldaViaModuleLoader moduleLoader = DaldaViaModuleLoader.LoaderHolder.INSTANCE;
        IInterface imageSuperResolutionDelegate = moduleLoader.getDelegate();
        if (imageSuperResolutionDelegate == null) {
            Logger2.e("initialize|delegate is null!");
            return -1;
        }
        // Stays -1 when the delegate has another type or the remote call throws, so only a remote
        // 0 counts as success; any nonzero remote code is collapsed to -1.
        int retCode = -1;
        try {
            Context context = moduleLoader.getModuleContext();
            // The module's Context is handed to the remote side wrapped in an ObjectWrapper.
            ObjectWrapper callback = new ObjectWrapper<>(context);
            if (imageSuperResolutionDelegate instanceof IRemoteHumanTrackingDelegate) {
                retCode = ((IRemoteHumanTrackingDelegate) imageSuperResolutionDelegate).initialize(callback, daldaViaOptionsParcel);
            }
            if (retCode == 0) {
                initialized = true;
                Logger2.d("initialize|success!");
            } else {
                Logger2.e("initialize|failure " + retCode);
                retCode = -1;
            }
        } catch (Exception e) {
            Logger2.e("initialize|has exception: " + e);
        }
        return retCode;
    }

    public List detectFromRemote(DaldaViaFrameParcel daldaViaFrameParcel, DaldaViaOptionsParcel daldaViaOptionsParcel, String operate) {
        // initialize returns 0 only on success, so the first call triggers lazy initialization
        // with this frame's options.
        if (!initialized && initialize(daldaViaOptionsParcel) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            Logger2.e("detectFromRemote|is not initialed, return!");
            return new ArrayList();
        }
        IInterface daldaViaDelegate = DaldaViaModuleLoader.LoaderHolder.INSTANCE.getDelegate();
        if (daldaViaDelegate == null) {
            Logger2.e("detectFromRemote|delegate is null, return!");
            return new ArrayList();
        }

        // Starts empty, so an unmatched operate value, a delegate of another type or a caught
        // exception all return an empty list; a null operate with a matching delegate throws
        // NullPointerException inside the try and ends the same way.
        List daldaViaResultList = new ArrayList();
        try {
            if (daldaViaDelegate instanceof IRemoteHumanTrackingDelegate) {
                if (operate.equals("detect")) {
                    // detect human
                    daldaViaResultList = ((IRemoteHumanTrackingDelegate) daldaViaDelegate).detect(daldaViaFrameParcel, daldaViaOptionsParcel);

                } else if (operate.equals("preDetect")) {
                    daldaViaResultList = ((IRemoteHumanTrackingDelegate) daldaViaDelegate).preDetect(daldaViaFrameParcel, daldaViaOptionsParcel);
                }
            }
        } catch (Exception e) {
            Logger2.error("detectFromRemote|has exception: " + e);
        }
        return daldaViaResultList;
    }

    /**
     * Clears initialized once a delegate is found, so a later call initializes it again.
     */
    public synchronized void destroy3() {
        Logger2.d("destroy|Enter!");
        IInterface daldaViaDelegate = DaldaViaModuleLoader.LoaderHolder.INSTANCE.getDelegate();
        if (daldaViaDelegate == null) {
            Logger2.e("destroy|delegate is null, return!");
            return;
        }
        // Cleared before the remote destroy, so even if that call throws, the next detection
        // initializes again.
        initialized = false;
        try {
            if (daldaViaDelegate instanceof IRemoteHumanTrackingDelegate) {
                ((IRemoteHumanTrackingDelegate) daldaViaDelegate).destroy();
            }
        } catch (Exception e) {
            Logger2.e("destroy|has exception: " + e);
        }
    }
}
