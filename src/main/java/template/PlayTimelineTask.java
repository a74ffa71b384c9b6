/*
 * Passes the fragment's playback mode to its editor, then sizes the progress bar to the timeline
 * duration and shows that duration as formatted text. It returns early when the fragment has no
 * editor.
 */
package template;

import app.util6.LogUtils;

import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;

public final class PlayTimelineTask implements Runnable {
    public final VideoModuleEditFragment fragment;

    public PlayTimelineTask(VideoModuleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.editor == null) {
            LogUtils.logInfo("playTimeline run mEditor null return");
            return;
        }
        fragment.editor.C(fragment.playbackMode);
        // The duration is cast to int for the bar's maximum, matching the int cast applied to each
        // progress value.
        fragment.progressBar.setMax((int) fragment.getDuration());
        fragment.durationText.setText(VideoModuleEditFragment.formatTime(fragment, fragment.getDuration()));
    }
}
