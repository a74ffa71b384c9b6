// Stand-in for the audio-editor UI kit's panel AudioCopyPanelFragment (not in the tree): its navigation (v), its model (C) and the copy kind chosen (I).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.huawei.hms.audioeditor.ui.viewmodel.f_2;

public class AudioCopyPanelFragment extends Fragment {
  public static int J;
  public NavController v = new NavController();
  public f_2 C = new f_2();
  public int I;
}
