/*
 * Handles the outcome of a segmentation run on one asset. onSeek acts as success: it calls l1 when
 * j1 returns non-null, tells the listener, and logs and reports per-frame costs. It then stops and
 * clears the asset's Z0. onFail forwards the parsed code, stops Z0 the same way and reports a
 * duration for two known codes. onStep forwards progress.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.c_2;

import media.frame.ProgressCallback;
import analytics.Analytics;
import app.filter.AnalyzeListener;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import time.EditorUtils;
import app.videoclips.segment.DetectResultCallback;
import app.util6.LogUtils;
import app.util6.MathUtils;

public final class SegmentationListener implements ProgressCallback {
    public final AnalyzeListener listener;
    public final c_2 asset;
    public final long startTime;

    /**
     * The DetectResultCallback is stored as an AnalyzeListener and used without null checks, so it
     * must not be null.
     */
    public SegmentationListener(c_2 asset, DetectResultCallback listener, long startTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void onSeek(int total, long algorithmTime) {
        c_2 asset2 = asset;
        if (asset2.j1() != null) {
            asset2.l1();
        }
        listener.onSuccess();
        long currentTime = System.currentTimeMillis();
        long taskCost = currentTime - startTime;
        LogUtils.logWarning("segmentation algorithm cost time: " + algorithmTime);
        EditorUtils.appendAndLog(new StringBuilder().append("segmentation cost time: "), taskCost);
        // Zero frames count as 1, so the per-frame costs below never divide by zero.
        total = total == 0 ? 1 : total;
        float avgAlgoCost = MathUtils.divideFloatScale(algorithmTime, total, 1);
        float totAlgoCost = MathUtils.divideFloatScale(taskCost, total, 1);
        AiModelDownloadEvent.report(true, "AiVelriRa_Segmentation", Double.parseDouble(String.valueOf(avgAlgoCost)), "", total, Double.parseDouble(String.valueOf(totAlgoCost)));
        EffectCallEvent.report("AiVelriRa_Segmentation", startTime, true);
        // Z0 is stopped and set to null on both success and failure; the null check means a second
        // callback does not stop it again.
        if (asset2.Z0 != null) {
            asset2.Z0.stop();
            asset2.Z0 = null;
        }
    }

    @Override
    public void onStep(int percent) {
        listener.onProgress(percent);
    }

    @Override
    public void onFail(String code, String message) {
        // code must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before Z0 is stopped.
        listener.onError(Integer.parseInt(code), message);
        c_2 asset2 = asset;
        if (asset2.Z0 != null) {
            asset2.Z0.stop();
            asset2.Z0 = null;
        }
        int errorCode = Integer.parseInt(code);
        long currentTime = System.currentTimeMillis();
        long taskCost = currentTime - startTime;
        // 20105 and 20112 map to the suffixes 05 and 12 and are reported with asset.z; other codes
        // send only the failed-call event.
        if (errorCode == 20105) {
            Analytics.reportFailure(taskCost, asset.z, "AiVelriRa_Segmentation", "05");
        } else if (errorCode == 20112) {
            Analytics.reportFailure(taskCost, asset.z, "AiVelriRa_Segmentation", "12");
        }
        EffectCallEvent.report("AiVelriRa_Segmentation", startTime, false);
    }
}
