// Stand-in for the video-editor UI kit's face blocking panel (not in the tree): the face chosen (l0),
// the identify button (P), the progress (N) and the face list (O); detectFaces() starts the face
// search.
package com.huawei.hms.videoeditor.ui.mediaeditor.blockface;

import android.view.View;

import androidx.fragment.app.Fragment;

public class FaceBlockingFragment extends Fragment {
  public int l0;
  public View P;
  public View N;
  public View O;
  public int searches;

  public void detectFaces() {
    searches++;
  }
}
