/*
 * Relays progress, success and failure from the time-lapse model download to the wrapped
 * DownloadTask. On failure, the incoming code is replaced by 20120 before it is forwarded. The
 * failure is also reported as an AiApiEvent for AiTimeLapse_modelDownload and as an error event,
 * both with code 20920.
 */
package ai.effects2;

import ai.features.SegmentationCallback;
import ai.tasks.DownloadTask;
import com.huawei.hms.videoeditor.ai.util.sa_2;

import java.util.regex.Pattern;

/**
 * 延时摄影
 * 模型下载回调
 */
public final class TimeLapseDownloadListener implements SegmentationCallback {

    public final SegmentationCallback callback;

    public TimeLapseDownloadListener(DownloadTask task) {
        this.callback = task;
    }

    @Override
    public void onProgress(int progress) {
        Pattern pattern = sa_2.a;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void onError(int errorCode, String errMsg) {
        Pattern pattern = sa_2.a;
        if (callback != null) {
            callback.onError(20120, errMsg);
        }
        // AiApiEvent drops this report while offline, because the name is in its model-download
        // list. The error event below is sent either way.
        AiApiEvent.report(false, "AiTimeLapse_modelDownload", 0, "20920", 1, 0);
        VideoEditorErrorEvent.reportError("20920");
    }

    @Override
    public void onSuccess() {
        Pattern pattern = sa_2.a;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
