/*
 * Receives the outcome of segmentation engine creation for one SegmentationTask: a created engine
 * is stored on the task and the setup time since startTime is logged, while a null engine clears
 * the task's engine and reports failure. Model download completion notifies the listener and
 * records a successful download event; errors are only forwarded.
 */
package ai.effects;

import analytics2.AiModelDownloadEvent;
import com.huawei.hms.videoeditor.sdk.asset.c_2;
import media.frame.DoneCallback;
import segmentation.EngineFactory;
import segmentation.SegmentationEngine;
import time.EditorUtils;

public final class EngineCreateCallback2 implements EngineFactory.Callback {
    public final SegmentationTask task;

    public final DoneCallback listener;

    public final long startTime;

    public EngineCreateCallback2(SegmentationTask task, c_2.a_2 listener, long startTime) {
        this.task = task;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onEngineCreated(SegmentationEngine engine) {
        SegmentationTask task = this.task;
        DoneCallback listener = this.listener;
        // The engine stored here is the one decodeVideoFrames later calls analyseFrame on for each
        // frame.
        if (engine != null) {
            task.engine = engine;
            long endTime = System.currentTimeMillis();
            EditorUtils.logDebugLong("initialize cost:", endTime - startTime);
        } else {
            task.engine = null;
            if (listener != null) {
                listener.onError("create engine failed");
            }
        }
    }

    @Override
    public final void onModelDownloaded() {
        DoneCallback listener = this.listener;
        if (listener != null) {
            listener.onDone();
        }
        // Elapsed time is measured from the same startTime given at construction.
        AiModelDownloadEvent.report(true, "AiVelriRa_modelDownload", 0, "", 1.0,
                System.currentTimeMillis() - startTime);
    }

    @Override
    public final void onError(String errorMessage) {
        DoneCallback listener = this.listener;
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }
}
