// Stand-in for the video-editor UI kit's preview player (not in the tree): H pauses it.
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.fragment.app.Fragment;

public class VideoClipsPlayFragment extends Fragment {
    public boolean paused;

    public void H() {
        paused = true;
    }
}
