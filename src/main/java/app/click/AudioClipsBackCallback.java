/*
 * Registers an already-enabled back callback that hands every back press to the wrapped
 * AudioClipsActivity's own onBackPressed.
 */
package app.click;

import androidx.activity.OnBackPressedCallback;

import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;

public final class AudioClipsBackCallback extends OnBackPressedCallback {
    public final AudioClipsActivity activity;

    public AudioClipsBackCallback(AudioClipsActivity audioClipsActivity) {
        // Passing true enables the callback at once, so it takes back presses as soon as it is
        // added to a dispatcher.
        super(true);
        this.activity = audioClipsActivity;
    }

    @Override
    public void handleOnBackPressed() {
        AudioClipsActivity audioClipsActivity = this.activity;
        audioClipsActivity.onBackPressed();
    }
}
