// Stand-in for the audio-editor UI kit's recorder panel (not in the tree): whether it records (N),
// its record button (D) and hint (F), the recorded time (G) and the wave it draws (H, told each
// new level's place).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AudioRecorderPanelFragment extends Fragment {
    public boolean N;
    public View D;
    public TextView F;
    public TextView G;
    public Wave H;

    /** The recorded wave: a(position) draws up to the position. */
    public static class Wave {
        public int position;

        public void a(int position) {
            this.position = position;
        }
    }
}
