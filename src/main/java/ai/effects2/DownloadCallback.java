/*
 * Bridges a BeautyConfig download callback to an optional SegmentationCallback. Both outcomes log
 * the time elapsed since startTime, and success is forwarded as is. An error is forwarded with
 * code 0 and then reported to AiApiEvent and VideoEditorErrorEvent under "22220".
 */
package ai.effects2;

import ai.features.SegmentationCallback;
import app.beauty.BeautyConfig;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

public final class DownloadCallback implements BeautyConfig.Callback2 {
    public final DownloadTask task;
    public final long startTime;
    public final SegmentationCallback callback;

    /**
     * Null is accepted as the callback.
     */
    public DownloadCallback(DownloadTask task, long startTime,
                            SegmentationCallback callback) {
        this.task = task;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onDownloadSuccess() {
        LogSanitizer.logInfo("onDownloadSuccess " + "duration：" + (System.currentTimeMillis() - startTime));
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onDownloadError(String msg) {
        LogSanitizer.logInfo(" onError " + "duration：" + (System.currentTimeMillis() - startTime));
        if (callback != null) {
            callback.onError(0, msg);
        }
        // These reports run even when callback is null.
        AiApiEvent.report(false,
                "AiBeautify_apkDownload", 0.0,
                "" + 22220,
                1, 0);
        VideoEditorErrorEvent.reportError(
                "" + 22220);
    }
}
