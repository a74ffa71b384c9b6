/*
 * Handles the download outcome for the daldaVia feature on one asset. Success is logged and passed
 * to the listener. A failure is logged, timed and reported before the listener gets a fixed error
 * code.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.c_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity$a;

import media.frame.DoneCallback;
import analytics.Analytics;
import app.filter.AnalyzeCallback;
import app.util6.LogUtils;

public final class DaldaViaDownloadListener implements DoneCallback {
    public final AnalyzeCallback listener;
    public final c_2 asset;
    public final long startTime;

    /**
     * The listener arrives as the activity's type but is stored as AnalyzeCallback, so only those
     * methods are used. It may be null, because every use checks it.
     */
    public DaldaViaDownloadListener(c_2 asset, VideoClipsActivity$a listener, long startTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onDone() {
        LogUtils.logWarning("daldaVia onDownloadSuccess");
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public final void onError(String msg) {
        // The listener always gets 20120, whatever the cause. The cost is milliseconds since
        // startTime, reported with the asset path.
        LogUtils.logWarning("daldaVia onError:20120:" + msg);
        long taskCost = System.currentTimeMillis() - startTime;
        Analytics.reportDuration(taskCost, asset.path, "AiPelbeNix_modelDownload", "20");
        if (listener != null) {
            listener.onError(20120, msg);
        }
    }
}
