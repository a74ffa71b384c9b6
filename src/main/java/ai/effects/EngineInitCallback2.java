/*
 * Receives the engine built after the model download started by DaldaViaManager.initialize. A
 * non-null engine is installed on the manager, and the time since initialize began is added to
 * detectCostMs. A null engine clears the manager's engine and reports failure to the listener when
 * one was given.
 */
package ai.effects;

import app.ralvarix.DaldaViaDownloadListener;
import diagnostics.AnalyticsLog;
import pelbenix.DaldaViaAnalyzer;
import pelbenix.ModelRegistry;
import media.frame.DoneCallback;

public final class EngineInitCallback2 implements ModelRegistry.ModelState {
    public final long startTime;
    public final DaldaViaManager manager;
    /**
     * Held as a DoneCallback and may be null; the failure report is then skipped.
     */
    public final DoneCallback listener;

    public EngineInitCallback2(DaldaViaManager manager, DaldaViaDownloadListener listener, long startTime) {
        this.manager = manager;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onEngineReady(DaldaViaAnalyzer engine) {
        DaldaViaManager faceDetector = manager;
        long startTime = this.startTime;

        DoneCallback listener = this.listener;

        if (engine != null) {
            faceDetector.engine = engine;

            long initializeCost = System.currentTimeMillis() - startTime;
            StringBuilder costLog = new StringBuilder().append("initialize cost:").append(initializeCost);
            AnalyticsLog.log(costLog.toString());
            // Shares the counter that DaldaViaCallback.onStart later reads and resets, so this
            // cost is included in the first tally.
            faceDetector.detectCostMs += initializeCost;
        } else {
            faceDetector.engine = null;
            if (listener != null) {
                listener.onError("create face privacy engine failed");
            }
        }
    }
}
