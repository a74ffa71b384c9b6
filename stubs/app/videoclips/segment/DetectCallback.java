// Stands in for the video-editor UI kit's time-lapse callback of the editor screen (not in the
// tree): held nowhere, and its one call shows only that it hears a time-lapse run's outcome.
package app.videoclips.segment;

import aifeature.TimeLapseListener;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

public final class DetectCallback implements TimeLapseListener {
    public final VideoClipsActivity activity;

    public DetectCallback(VideoClipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String str) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
    }
}
