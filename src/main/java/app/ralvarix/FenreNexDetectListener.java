/*
 * Handles the outcome of a face detection run on one asset for the face mask feature. On success
 * it tells the listener, clears the engine of the asset's FaceDetectManager if there is one, then
 * logs timing and reports per-frame costs. Errors reach the listener as 20101 and are timed
 * against the label of the asset's first n0 entry. Progress is forwarded, and onDownloadSuccess
 * does nothing.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.d_2;

import analytics.Analytics;
import app.filter.AnalyzeListener;
import ai.effects.FaceDetectManager;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import fenrenex.DetectCallback;
import time.EditorUtils;
import app.util6.LogUtils;
import app.util6.MathUtils;

import java.util.List;

public final class FenreNexDetectListener implements DetectCallback {
    public final AnalyzeListener listener;
    public final d_2 asset;
    public final long startTime;

    public FenreNexDetectListener(d_2 asset, AnalyzeListener listener, long startTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onDetectSuccess(int frameNum, long processingTime) {
        if (listener != null) {
            listener.onSuccess();
        }
        d_2 asset2 = asset;
        FaceDetectManager faceDetectManager = asset2.m0;
        // m0 may be null; the engine is cleared only after the listener has been told of success.
        if (faceDetectManager != null) {
            faceDetectManager.clearEngine();
        }
        long currentTime = System.currentTimeMillis();
        long taskCost = currentTime - startTime;
        LogUtils.logWarning("segmentation algorithm cost time: " + processingTime);
        EditorUtils.logDebugBuilderLong(new StringBuilder().append("segmentation cost time: "), taskCost);
        // As in the other detect listeners, zero frames count as 1 so that the per-frame costs
        // stay finite.
        frameNum = (frameNum == 0 ? 1 : frameNum);
        float avgAlgoCost = MathUtils.divideFloatScale(processingTime, frameNum, 1);
        float totAlgoCost = MathUtils.divideFloatScale(taskCost, frameNum, 1);
        AiModelDownloadEvent.report(true, "faceMask_faceDetect", Double.parseDouble(String.valueOf(avgAlgoCost)), "", frameNum, Double.parseDouble(String.valueOf(totAlgoCost)));
        EffectCallEvent.report("faceMask_faceDetect", startTime, true);
    }

    @Override
    public final void onProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public final void onDownloadSuccess() {
    }

    @Override
    public final void onError(int errorCode, String msg) {
        LogUtils.logInfo("fenreNexDetect onError:" + errorCode + ":" + msg);
        if (listener != null) {
            listener.onError(20101, msg);
        }
        long taskCost = System.currentTimeMillis() - startTime;
        // The duration report takes its path from the label of the first n0 element. With a null
        // or empty n0, only the failed-call event below is sent.
        if (!EditorUtils.isNullOrEmpty((List) asset.n0)) {
            String path = asset.n0.get(0).label;
            // Codes 20101, 20112 and 20113 map to the suffixes 01, 12 and 13; any other code sends
            // no duration report.
            if (errorCode == 20101) {
                Analytics.reportDuration(taskCost, path, "faceMask_faceDetect", "01");
            } else if (errorCode == 20112) {
                Analytics.reportDuration(taskCost, path, "faceMask_faceDetect", "12");
            } else if (errorCode == 20113) {
                Analytics.reportDuration(taskCost, path, "faceMask_faceDetect", "13");
            }
        }
        EffectCallEvent.report("faceMask_faceDetect", startTime, false);
    }
}
