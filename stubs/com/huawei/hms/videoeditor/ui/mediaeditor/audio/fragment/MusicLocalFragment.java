// Stand-in for the video-editor UI kit's local music page (not in the tree): the sort chosen (I),
// z(sort) choosing one and y() listing the music again.
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import androidx.fragment.app.Fragment;

public class MusicLocalFragment extends Fragment {
  public int I;
  public int listings;

  public void z(int sort) {
    I = sort;
  }

  public void y() {
    listings++;
  }
}
