/*
 * Runs the lifecycle of the dynamically loaded delegate that the shared bridge supplies.
 * initialize passes the delegate the bridge's module context, wrapped in an ObjectWrapper as a
 * callback, together with the options. destroy tears the delegate down, and getModelLevel reads
 * its state. The initialized flag, guarded by the synchronized initialize and destroy, makes
 * repeat initializes return at once until destroy clears it. Exceptions from delegate calls are
 * logged and turned into return codes, not rethrown.
 */
package alvelor;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorOptionsParcel;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import logging.Logger2;
import timelapse.AlveLorDelegate;

public final class AlveLorEngine {
    /**
     * Becomes true only after the delegate's initialize returns 0, and is cleared at the start of
     * destroy.
     */
    public boolean initialized = false;

    /**
     * Returns -1 when no delegate is loaded, and the delegate's state when it is an
     * AlveLorDelegate. Returns 1 when the delegate is of another type or getState throws.
     */
    public static int getModelLevel() {
        Logger2.d("getModelLevel");
        IInterface delegate = AlveLorBridge.InstanceHolder.instance.getDelegate();
        if (delegate == null) {
            Logger2.error("getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (delegate instanceof AlveLorDelegate) {
                return ((AlveLorDelegate) delegate).getState();
            }
        } catch (Exception e) {
            Logger2.error("getModelLevel|has exception: ".concat(String.valueOf(e)));
        }
        return 1;
    }

    public final synchronized int initialize(AlveLorOptionsParcel alveLorOptionsParcel) {
        // A repeat call returns 0 without calling the delegate again.
        if (initialized) {
            return 0;
        }
        Logger2.d("initialize|[1.9.0.300]");
        AlveLorBridge bridge = AlveLorBridge.InstanceHolder.instance;
        IInterface delegate = bridge.getDelegate();
        if (delegate == null) {
            Logger2.error("initialize|delegate is null!");
            return -1;
        }
        try {
            Context context = bridge.getModuleContext();
            ObjectWrapper alveLorCallback = new ObjectWrapper(context);
            // A delegate of any other type gets -1 and takes the failure branch, just as a
            // delegate error code would.
            int initialize = delegate instanceof AlveLorDelegate ? ((AlveLorDelegate) delegate).initialize(alveLorCallback, alveLorOptionsParcel) : -1;
            // Only 0 counts as success. Any other code, such as 2, is logged and replaced by -1.
            if (initialize == 0) {
                initialized = true;
                Logger2.d("initialize|success!");
                return initialize;
            }
            Logger2.error("initialize|failure ".concat(String.valueOf(initialize)));
            return -1;
        } catch (Exception e) {
            Logger2.error("initialize|has exception: ".concat(String.valueOf(e)));
            return -1;
        }
    }

    /**
     * Clears the initialized flag. Any exception from the delegate is logged and not
     * rethrown.
     */
    public final synchronized void destroy() {
        Logger2.d("destroy|Enter!");
        // The flag is cleared before the delegate is fetched, so the next initialize retries even
        // when no delegate exists or its destroy throws.
        initialized = false;
        IInterface delegate = AlveLorBridge.InstanceHolder.instance.getDelegate();
        if (delegate == null) {
            Logger2.error("destroy|delegate is null, return!");
            return;
        }
        try {
            if (delegate instanceof AlveLorDelegate) {
                ((AlveLorDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            Logger2.error("destroy|has exception: ".concat(String.valueOf(e)));
        }
    }

    public static final class EngineHolder {
        public static final AlveLorEngine instance = new AlveLorEngine();
    }

}
