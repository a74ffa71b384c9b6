package app.videoclips.segment;

import app.filter.AnalyzeListener;
import app.util6.LogUtils;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import toast.ToastUtils;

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
        // It posted the merged progress.ProgressRunnable (slot 1), held nowhere: the dialog's progress.
        activity.runOnUiThread(() -> {
            if (activity.i0 != null) {
                activity.i0.setProgress(progress);
            }
        });
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!activity.v()) {
            return;
        }
        // It posted the merged androidx.media3.exoplayer.audio.b_2 (slot 3), held nowhere: the message,
        // with the dialog reset and dismissed on the UI thread too.
        activity.runOnUiThread(() -> {
            ToastUtils.makeText(activity, failMessage);
            ToastUtils.show();
            if (activity.i0 != null) {
                activity.i0.setProgress(0);
                activity.i0.dismiss();
            }
        });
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
        // It posted the merged androidx.media3.common.util.c_2 (slot 4), held nowhere: the dialog,
        // which only the result closes, goes, and the message shows.
        activity.runOnUiThread(() -> {
            if (activity.i0 != null) {
                activity.i0.setProgress(100);
                activity.i0.dismiss();
            }
            ToastUtils.makeText(activity, successMessage);
            ToastUtils.show();
        });
    }
}
