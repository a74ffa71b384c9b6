// Stands in for a merged lambda of the video-editor UI kit (not in the tree), slot 3: the sound
// chosen on the sound effect panel goes to the panel once it has been left.
package androidx.media3.exoplayer.drm;

import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;

import bean.MaterialItem;

public final class g_2 implements Runnable {
    private final int slot;
    private final Object target;
    private final Object value;

    public g_2(int slot, Object target, Object value) {
        this.slot = slot;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (slot == 3) {
            ((SoundEffectFragment) target).onSoundChosen((MaterialItem) value);
        }
    }
}
