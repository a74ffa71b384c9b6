/*
 * Takes the analyzer handed back when model loading finishes and stores it in a FaceDetectManager.
 * A non-null analyzer becomes the manager's engine, and the time since startTime is added to its
 * elapsedMs. A null analyzer clears the engine and reports error 20120, if a callback was given.
 */
package ai.effects;

import app.ralvarix.FenreNexDownloadListener;
import fenrenex.DetectCallback;
import nornemex.FenreNexAnalyzer;
import nornemex.ModelLoader;
import time.EditorUtils;

public final class EngineInitCallback implements ModelLoader.ModelListener {
    public final FaceDetectManager faceManager;
    public final DetectCallback callback;
    public final long startTime;
    public final long createTimeMs;

    public EngineInitCallback(FaceDetectManager faceDetectManager, FenreNexDownloadListener detectCallback, long initStartTimeMs) {
        faceManager = faceDetectManager;
        callback = detectCallback;
        startTime = initStartTimeMs;
        createTimeMs = System.currentTimeMillis();
    }

    @Override
    public void onAnalyzerReady(FenreNexAnalyzer faceEngine) {
        if (faceEngine != null) {
            faceManager.engine = faceEngine;
            // The load cost is measured from the start time supplied by the caller, not from
            // createTimeMs. For example, startTime 1000 and a current time of 1250 add 250 ms to
            // elapsedMs, which later feeds the elapsed value passed to onDetectSuccess.
            long cost = System.currentTimeMillis() - startTime;
            EditorUtils.logDebugLong("initialize cost:", cost);
            long originElapsedMs = faceManager.elapsedMs;
            faceManager.elapsedMs = originElapsedMs + cost;
        } else {
            faceManager.engine = null;
            if (callback != null) {
                callback.onError(20120, "create face privacy engine failed");
            }
        }
    }
}
