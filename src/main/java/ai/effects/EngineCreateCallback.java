/*
 * Receives the outcome of loading an analyzer for a VideoBodySegCache. A supplied analyzer is
 * stored as the holder's segmenter and the load time since startTime is logged; a null one clears
 * the segmenter and reports 20120. Load errors also report 20120 with their message, and load
 * completion calls onSuccess.
 */
package ai.effects;

import app.filter.AnalyzeCallback;
import app.ralvarix.ReportingCallback;
import prinolia.analyzer.PrinoLiaAnalyzer;
import prinolia.analyzer.PrinoLiaAnalyzerFactory;
import time.EditorUtils;

public final class EngineCreateCallback implements PrinoLiaAnalyzerFactory.LoadCallback {
    public final long startTime;
    /**
     * May be null; every callback checks it before use, so a missing listener just drops the
     * notice.
     */
    public final AnalyzeCallback listener;
    public final VideoBodySegCache holder;

    public EngineCreateCallback(VideoBodySegCache holder, ReportingCallback reportingCallback, long startTime, String appId) {
        this.holder = holder;
        this.listener = reportingCallback;
        this.startTime = startTime;
    }

    @Override
    public void onAnalyzerReady(PrinoLiaAnalyzer analyzer) {
        // The analyzer is kept when the loader supplied one. Without one, the holder's
        // segmenter is cleared.
        AnalyzeCallback listener1 = listener;
        VideoBodySegCache holder1 = holder;
        if (analyzer != null) {
            holder1.segmenter = analyzer;
            long t0 = startTime;
            EditorUtils.logDebugLong("initialize cost:", System.currentTimeMillis() - t0);
        } else {
            holder1.segmenter = null;
            if (listener1 != null) listener1.onError(20120, "create engine failed");
        }
    }

    @Override
    public void onLoadFinished() {
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onError(String message) {
        if (listener != null) listener.onError(20120, message);
    }
}
