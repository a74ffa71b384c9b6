// Stands in for the audio-editor UI kit's fade in/out panel (not in the tree, not served): its navigation (v) and N, a constant its callers read.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioFadeInOutPanelFragment extends Fragment {
  public static int N;
  public NavController v = new NavController();
}
