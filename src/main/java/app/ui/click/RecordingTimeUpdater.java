/*
 * Runnable, posted by ComponentHolder.refreshDuration, that shows the elapsed recording time in
 * the recorder panel's G label and passes the position to H.a.
 */
package app.ui.click;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment;

import format.TimeFormatter;

public final class RecordingTimeUpdater implements Runnable {
    public final ComponentHolder owner;
    public final float seconds;
    public final int position;

    public RecordingTimeUpdater(ComponentHolder owner, float seconds, int position) {
        this.owner = owner;
        this.seconds = seconds;
        this.position = position;
    }

    @Override
    public void run() {
        // The cast drops the fraction, so 12.9 seconds is formatted as 12.
        String formatTime = TimeFormatter.formatTime((long) seconds, true);
        ((AudioRecorderPanelFragment) owner.target).G.setText(formatTime);
        ((AudioRecorderPanelFragment) owner.target).H.a(position);
    }
}
