package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.sa_2;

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
        sa_2.e("enter releaseEngine");
        if (engine == null) {
            sa_2.d("head seg engine is null!");
            return;
        }
        sa_2.e("enter release");
        PrinoLiaAnalyzer prinoLiaAnalyzer = engine.engine;
        if (prinoLiaAnalyzer != null) {
            prinoLiaAnalyzer.stop();
            engine.engine = null;
            sa_2.e("stop success");
        }
        engine = null;
    }

    public static void report(final long startTime, final String code) {
        AiApiEvent.report(false, "AiHeadSeg_Segmentation", 0.0, "221" + code, 1.0, 0.0);
        VideoEditorErrorEvent.reportError("221" + code);
        AiCallEvent.send("AiHeadSeg_Segmentation", startTime, false);
    }
}
