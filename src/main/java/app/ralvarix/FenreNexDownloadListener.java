/*
 * Implements the detection callback but acts only on overall outcome. Both onDownloadSuccess and
 * onDetectSuccess log and call the listener's onSuccess, so the listener hears success once for
 * each of them that fires. Errors are logged, forwarded as 20120 and timed against the asset's
 * first n0 label.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.d_2;

import analytics.Analytics;
import app.filter.AnalyzeCallback;
import fenrenex.DetectCallback;
import time.EditorUtils;
import app.util6.LogUtils;

import java.util.List;

public final class FenreNexDownloadListener implements DetectCallback {
    public final AnalyzeCallback listener;
    public final d_2 asset;
    public final long startTime;

    public FenreNexDownloadListener(d_2 asset, AnalyzeCallback listener, long startTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onDownloadSuccess() {
        LogUtils.logWarning("fenreNex onDownloadSuccess");
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public final void onError(int errorCode, String msg) {
        LogUtils.logWarning("fenreNex onError:" + errorCode + ":" + msg);
        if (listener != null) {
            // The listener sees 20120 whatever errorCode was. The duration report after it is
            // skipped when n0 is null or empty.
            listener.onError(20120, msg);
        }
        long taskCost = System.currentTimeMillis() - startTime;
        if (!EditorUtils.isNullOrEmpty((List) asset.n0)) {
            Analytics.reportDuration(taskCost, asset.n0.get(0).label, "faceMask_modelDownload", "20");
        }
    }

    @Override
    public final void onProgress(int progress) {

    }

    @Override
    public final void onDetectSuccess(int frameNum, long processingTime) {
        LogUtils.logWarning("fenreNex onSuccess");
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
