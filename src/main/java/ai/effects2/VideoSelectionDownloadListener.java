/*
 * Relays progress, success and failure from the video-selection model download to the wrapped
 * VideoSelectionTask. On failure, the incoming code is replaced by 20120 before it is forwarded.
 * The failure is also reported as an AiApiEvent for AiVideoSelection_modelDownload and as an error
 * event, both with code 20820.
 */
package ai.effects2;

import ai.features.SegmentationCallback;
import ai.tasks.VideoSelectionTask;
import com.huawei.hms.videoeditor.ai.util.sa_2;

import java.util.regex.Pattern;

/**
 * 整片精彩片段检出
 * 模型下载回调
 */
public final class VideoSelectionDownloadListener implements SegmentationCallback {

    public final SegmentationCallback callback;

    public VideoSelectionDownloadListener(VideoSelectionTask task) {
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
        AiApiEvent.report(false, "AiVideoSelection_modelDownload", 0, "20820", 1, 0);
        VideoEditorErrorEvent.reportError("20820");
    }

    @Override
    public void onSuccess() {
        Pattern pattern = sa_2.a;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
