// Stands in for the audio-editor UI kit's space-render panel (not in the tree, not served): its host
// screen (n), whether its model is ready (H), and J, a constant its callers read; its navigation (v).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioSpaceRenderPanelFragment extends Fragment {
    public static int J;
    public Activity n;
    public volatile boolean H;
  public NavController v = new NavController();
}
