/*
 * Holds a reference to the editing screen for a posted job and has no behaviour of its own.
 */
package app.videoclips.segment;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

/**
 * A job posted for the editing screen: the screen it works on.
 */
public final class ClipsActivityTask {
    public final VideoClipsActivity activity;

    public ClipsActivityTask(VideoClipsActivity activity) {
        this.activity = activity;
    }
}
