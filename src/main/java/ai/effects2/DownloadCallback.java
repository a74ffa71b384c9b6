package ai.effects2;

import beautify.BeautifyCallback;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import download.ApkDownloader;
import engine.TaskListener;

public final class DownloadCallback implements ApkDownloader.Callback2 {
    public final DownloadTask task;
    public final long startTime;
    public final TaskListener callback;

    /**
     * The callback is stored as a TaskListener, and null is accepted.
     */
    public DownloadCallback(DownloadTask task, long startTime,
                            BeautifyCallback callback) {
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
        AiResultEvent.report(false,
                "AiBeautify_apkDownload", 0.0,
                "" + 22220,
                1, 0);
        VideoEditorErrorEvent.reportError(
                "" + 22220);
    }
}
