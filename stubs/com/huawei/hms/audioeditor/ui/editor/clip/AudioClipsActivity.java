// Stand-in for the audio-editor UI kit's editing screen (not in the tree): a screen that back
// leaves; while a model downloads it is busy (V), shows a waiting view (E, a() hides it) and may
// hold a dialog (H); its lane headers' state (x.K) and their toggle (F).
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

public class AudioClipsActivity extends FragmentActivity {
    public volatile boolean V;
    public final Waiting E = new Waiting();
    public android.app.Dialog H;
    public final Lanes x = new Lanes();
    public ImageView F;

    /** Whether the lane headers are hidden (K). */
    public static class Lanes {
        public final MutableLiveData<Boolean> K = new MutableLiveData<>();
    }

    /** The waiting view: shown while a model downloads. */
    public static class Waiting {
        public volatile boolean shown;

        public void a() {
            shown = false;
        }
    }
}
