/*
 * Wraps the recorder panel's H.b() call in a Runnable so it can be handed to a thread or posted as
 * one task.
 */
package app.ui.click;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment;

public final class RecordingWaveRunnable implements Runnable {
    public final AudioRecorderPanelFragment fragment;

    public RecordingWaveRunnable(AudioRecorderPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.H.b();
    }
}
