// Stands in for the audio-editor UI kit's balance panel (not in the tree, not served): its navigation (v) and t0, a constant its callers read.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioBalancePanelFragment extends Fragment {
  public static int t0;
  public NavController v = new NavController();
}
