// Stand-in for the video-editor UI kit's template clip replace screen (not in the tree): its
// navigation (H).
package com.huawei.hms.videoeditor.ui.template.module;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class VideoModuleReplaceFragment extends Fragment {
  public NavController H = new NavController();
}
