// Stand-in for the audio-editor UI kit's panel AudioMaterialSearchPanelFragment (not in the tree): its navigation (v).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioMaterialSearchPanelFragment extends Fragment {
  public static int V;
  public NavController v = new NavController();
}
