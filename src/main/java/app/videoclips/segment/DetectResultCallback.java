/*
 * Forwards analysis progress, error and success to VideoClipsActivity by posting a runnable on the
 * UI thread for each event, and drops the event when activity.v() is false. Progress goes as the
 * int argument of IntArgRunnable with selector 2; error and success carry only this callback, with
 * selectors 8 and 5.
 */
package app.videoclips.segment;

import app.filter.AnalyzeListener;
import app.trackview.TrackViewRunnable;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import latch.LatchRunnable;
import tasks.IntArgRunnable;

public final class DetectResultCallback implements AnalyzeListener {
    public final VideoClipsActivity activity;

    public DetectResultCallback(VideoClipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        if (!activity.v()) {
            return;
        }
        activity.runOnUiThread(new IntArgRunnable(progress, 2, this));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!activity.v()) {
            return;
        }
        activity.runOnUiThread(new LatchRunnable(this, 8));
    }

    @Override
    public void onSuccess() {
        if (!activity.v()) {
            return;
        }
        activity.runOnUiThread(new TrackViewRunnable(this, 5));
    }
}
