/*
 * Receives the result of loading an engine for a TimeLapseGenerator and forwards failures and
 * completion to an optional AnalyzeCallback. onLoaded either installs the engine on the generator
 * and adds the elapsed load time to its analysisCost, or clears the analyzer and reports an error.
 */
package ai.effects;

import app.filter.AnalyzeCallback;
import app.timelapse.AlveLorAnalyzer;
import app.timelapse.ModelLoader;
import app.util6.LogUtils;
import time.EditorUtils;

public final class AlveLorCallback implements ModelLoader.Callback2 {
    /**
     * Wall-clock milliseconds taken when loading began; onLoaded subtracts it from the current
     * time to get the cost.
     */
    public final long startTime;
    public final AnalyzeCallback callback;
    public final TimeLapseGenerator manager;

    public AlveLorCallback(TimeLapseGenerator manager, AnalyzeCallback analyzeCallback, long startTime) {
        this.manager = manager;
        callback = analyzeCallback;
        this.startTime = startTime;
    }

    @Override
    public final void onLoaded(AlveLorAnalyzer engine) {
        TimeLapseGenerator manager = this.manager;
        if (engine != null) {
            manager.analyzer = engine;
            long cost = System.currentTimeMillis() - startTime;
            EditorUtils.logDebugLong("initialize cost:", cost);
            // Added rather than assigned, so the cost accumulates across loads on the same
            // generator.
            manager.analysisCost += cost;
            return;
        }
        // A null engine clears the field so an analyzer from an earlier load is not kept.
        manager.analyzer = null;
        if (callback != null) {
            callback.onError(20120, "create AlveLor engine failed");
        }
    }

    @Override
    public final void onError(String errorMessage) {
        if (callback != null) {
            callback.onError(20120, errorMessage);
        }
    }

    @Override
    public final void onFinished() {
        LogUtils.logWarning("AlveLor apk download success.");
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
