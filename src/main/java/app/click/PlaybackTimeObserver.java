/*
 * Tracks playback time from a LiveData of Long, storing it in the clip controller's g and showing
 * it formatted on the play control view. The value -1 resets g to 0 and returns before the display
 * update and before M is touched.
 */
package app.click;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView;

import format.TimeFormatter;

public final class PlaybackTimeObserver implements Observer {
    public final com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipEditor;

    public PlaybackTimeObserver(com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipTrimController) {
        this.clipEditor = clipTrimController;
    }

    @Override
    public final void onChanged(Object obj) {
        Long l = (Long) obj;
        if (l.longValue() == -1) {
            this.clipEditor.g = 0;
            return;
        }
        this.clipEditor.g = l.longValue();
        com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipTrimController = this.clipEditor;
        // While the view model's M is set, this update stores g but skips F and the label. M is
        // then cleared, so only one update is skipped; for example, with M true, 1500 sets g but
        // leaves the text unchanged.
        if (!clipTrimController.e.M) {
            DefaultPlayControlView defaultPlayControlView = clipTrimController.b;
            long longValue = l.longValue();
            defaultPlayControlView.F = longValue;
            defaultPlayControlView.v.setText(TimeFormatter.format(longValue, true));
        }
        this.clipEditor.e.M = false;
    }
}
