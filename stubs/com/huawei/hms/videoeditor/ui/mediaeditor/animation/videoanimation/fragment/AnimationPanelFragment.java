// Stand-in for the video-editor UI kit's clip animation panel (not in the tree): its loading view
// (I, a() closes it) and whether the animations failed to load (Q).
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment;

import androidx.fragment.app.Fragment;

public class AnimationPanelFragment extends Fragment {
  public final Loading I = new Loading();
  public Boolean Q;

  public static class Loading {
    public boolean showing = true;

    public void a() {
      showing = false;
    }
  }
}
