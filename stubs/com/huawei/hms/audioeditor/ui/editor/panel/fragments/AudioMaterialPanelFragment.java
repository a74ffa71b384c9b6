// Stand-in for the audio-editor UI kit's material panel (not in the tree): the one page its pager
// shows (S).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;

public class AudioMaterialPanelFragment extends Fragment {
  public Fragment S;
}
