/*
 * Sets up the interactive segmentation engine and reports its timings. initialize rebuilds the
 * EngineHolder2 if it was cleared, wraps the caller's callback in CallbackWrapper, and starts a
 * ModelInitializer whose EngineInitCallback2 receives the holder, the wrapper and the start time.
 */
package ai.features;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import ai.effects2.EngineHolder2;
import ai.effects2.EngineInitCallback2;
import ai.effects2.InitEnvironmentEvent;
import analytics.AppContextHolder;
import model.ModelInitializer;
import analytics.Analytics;

public final class InteractiveSegmenter {
    public EngineHolder2 engine;

    public InteractiveSegmenter() {
        engine = new EngineHolder2();
        InitEnvironmentEvent.send(HVEAIApplication.a);
    }
    public static void report(String input, long startTime, String resultCode) {
        // Elapsed time is now minus startTime in milliseconds. For example, a start at 1000 and a
        // report at 1450 send 450.
        Analytics.reportDuration(System.currentTimeMillis() - startTime, input, "AiVelriRa_Segmentation", resultCode);
    }

    public final void initialize(SegmentationCallback callback) {
        // Recreates the holder if it was cleared, so initialize can run again after a release.
        if (engine == null) {
            engine = new EngineHolder2();
        }
        EngineHolder2 holder = engine;
        // The wrapper tolerates a null callback and still reports download errors.
        CallbackWrapper wrapper = new CallbackWrapper(callback);
        LogSanitizer.logInfo("enter initialize");
        // Captured before the model starts so the init callback can time the whole initialization.
        long currentTimeMillis = System.currentTimeMillis();
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        new ModelInitializer(contextHolder).start(new EngineInitCallback2(holder, wrapper, currentTimeMillis));
    }
}
