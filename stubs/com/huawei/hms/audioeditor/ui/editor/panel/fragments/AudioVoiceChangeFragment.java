// Stand-in for the audio-editor UI kit's panel AudioVoiceChangeFragment (not in the tree): its navigation (v).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioVoiceChangeFragment extends Fragment {
  public static int J;
  public NavController v = new NavController();
}
