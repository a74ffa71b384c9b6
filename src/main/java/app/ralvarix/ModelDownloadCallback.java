/*
 * Forwards model-download events to an optional callback and reports failures to analytics with
 * the elapsed time.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity$c;

import app.filter.AnalyzeCallback;
import analytics.Analytics;

public final class ModelDownloadCallback implements AnalyzeCallback {
    public final long startTime;
    public final AnalyzeCallback callback;
    public final HVEImageAsset asset;

    /**
     * The VideoClipsActivity$c argument is stored as an AnalyzeCallback. It may be null, and every
     * forward checks for that.
     */
    public ModelDownloadCallback(HVEImageAsset asset, VideoClipsActivity$c aiModelDownloadCallBack, long start) {
        this.asset = asset;
        this.callback = aiModelDownloadCallBack;
        startTime = start;
    }

    @Override
    public void onProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            // Whatever code arrives, 20120 is forwarded. The duration report runs even with no
            // callback, under code "20".
            callback.onError(20120, errorMessage);
        }
        long finishTime = System.currentTimeMillis();
        Analytics.reportDuration(finishTime - startTime, asset.path, "AiTimeLapse_modelDownload", "20");
    }
}
