// Stand-in for the audio-editor UI kit's panel AudioReduceNoisePanelFragment (not in the tree): its navigation (v).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioReduceNoisePanelFragment extends Fragment {
  public static int K;
  public NavController v = new NavController();
}
