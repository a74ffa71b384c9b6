// Stand-in for the video-editor UI kit's gallery page of the media pick screen (not in the tree):
// the folder shown (J, 0 for all media; I(index) shows one) and H(), which reloads the page.
package com.huawei.hms.videoeditor.ui.mediapick.fragment;

import androidx.fragment.app.Fragment;

public class GalleryFragment extends Fragment {
  public int J;
  public int reloads;

  public void I(int folder) {
    J = folder;
  }

  public void H() {
    // Only counts reloads; no media are queried.
    reloads++;
  }
}
