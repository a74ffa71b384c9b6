// Stand-in for the audio-editor UI kit's editing screen (not in the tree): a screen that back
// leaves; while a model downloads it is busy (V), shows a waiting view (E, a() hides it) and may
// hold a dialog (H). It plays the timeline through its player (pauseTimeLine stops it) and seeks it
// as the track screen scrolls: the last seek, when it ran, the handler pending seeks wait on, and
// its clip model.
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import android.widget.ImageView;
import androidx.lifecycle.MutableLiveData;
import audio.AudioClip;

public class AudioClipsActivity extends FragmentActivity {
    public volatile boolean V;
    public final Waiting E = new Waiting();
    public android.app.Dialog H;
    public boolean playing;
    public long lastSeekTime;
    public long lastSeekMillis;
    public final Handler seekHandler = new Handler(Looper.getMainLooper());
    public final HuaweiAudioEditor audioPlayer = new HuaweiAudioEditor();
    public final ClipViewModel clipViewModel = new ClipViewModel();

    public void pauseTimeLine() {
        playing = false;
    }

    /** The waiting view: shown while a model downloads. */
    public static class Waiting {
        public volatile boolean shown;

        public void a() {
            shown = false;
        }
    }
    public final Lanes x = new Lanes();
    public ImageView F;

    /** Whether the lane headers are hidden (K). */
    public static class Lanes {
        public final MutableLiveData<Boolean> K = new MutableLiveData<>();
    }
    /** The clip edited (B) and the play model (w: time t, duration u). */
    public AudioClip B;
    public final Play w = new Play();

    public static class Play {
        public final MutableLiveData<Long> t = new MutableLiveData<>();
        public final MutableLiveData<Long> u = new MutableLiveData<>();
    }
}
