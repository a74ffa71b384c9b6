// Stands in for the audio-editor UI kit's volume panel (not in the tree, not served): its navigation (v) and K, a constant its callers read.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioVolumePanelFragment extends Fragment {
  public static int K;
  public NavController v = new NavController();
}
