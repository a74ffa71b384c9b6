package app.videoclips.segment;

import app.filter.AnalyzeListener;
import app.util6.LogUtils;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import progress.ProgressRunnable;

/**
 * Reports the segmentation outcome using the body or head messages chosen by BodySegStartCallback.
 */
public final class BodySegResultCallback implements AnalyzeListener {
    public final String successMessage;
    public final String failMessage;
    public final VideoClipsActivity activity;

    public BodySegResultCallback(VideoClipsActivity activity, String successStr, String failedStr) {
        this.activity = activity;
        this.successMessage = successStr;
        this.failMessage = failedStr;
    }

    @Override
    public void onProgress(int progress) {
        if (!activity.v()) {
            return;
        }
        activity.runOnUiThread(new ProgressRunnable(progress, 1, this));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!activity.v()) {
            return;
        }
        // The dialog is reset and dismissed on the calling thread, while the failure message goes
        // through runOnUiThread.
        activity.runOnUiThread(new androidx.media3.exoplayer.audio.b_2(3, this, failMessage));
        if (activity.i0 != null) {
            activity.i0.setProgress(0);
            activity.i0.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        long curTime = System.currentTimeMillis();
        // The cost is measured from activity.v0 and is logged even when the guard below drops the
        // UI update.
        LogUtils.logWarning("seg cost time: " + (curTime - activity.v0));
        if (!activity.v()) {
            return;
        }
        activity.runOnUiThread(new androidx.media3.common.util.c_2(4, this, successMessage));
    }
}
