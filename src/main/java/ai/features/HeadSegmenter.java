/*
 * Holds the head segmentation engine in an EngineHolder and manages its shutdown and failure
 * reporting. Creating an instance sends the environment-init event. releaseEngine stops the
 * PrinoLiaAnalyzer held in the holder and then drops the holder. report records a failure under
 * codes prefixed "221".
 */
package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import ai.effects2.AiApiEvent;
import ai.effects2.AiCallEvent;
import ai.effects2.EngineHolder;
import ai.effects2.InitEnvironmentEvent;
import ai.effects2.VideoEditorErrorEvent;
import prinolia.analyzer.PrinoLiaAnalyzer;

/**
 * Head segmentation engine
 */
public final class HeadSegmenter {
    public EngineHolder engine = new EngineHolder();

    public HeadSegmenter() {
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }

    public final void releaseEngine() {
        LogSanitizer.logInfo("enter releaseEngine");
        if (engine == null) {
            LogSanitizer.logDebug("head seg engine is null!");
            return;
        }
        LogSanitizer.logInfo("enter release");
        // The analyzer may already be null; then only the holder is dropped.
        PrinoLiaAnalyzer prinoLiaAnalyzer = engine.engine;
        if (prinoLiaAnalyzer != null) {
            prinoLiaAnalyzer.stop();
            engine.engine = null;
            LogSanitizer.logInfo("stop success");
        }
        // After this, a further release only logs that the engine is null and returns.
        engine = null;
    }

    public static void report(final long startTime, final String code) {
        // The same "221"+code string feeds both the API event and the error report, followed by a
        // failed call event timed from startTime.
        AiApiEvent.report(false, "AiHeadSeg_Segmentation", 0.0, "221" + code, 1.0, 0.0);
        VideoEditorErrorEvent.reportError("221" + code);
        AiCallEvent.send("AiHeadSeg_Segmentation", startTime, false);
    }
}
