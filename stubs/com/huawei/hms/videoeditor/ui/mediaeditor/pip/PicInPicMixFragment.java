// Stand-in for the video-editor UI kit's picture-in-picture blend panel (not in the tree): its
// activity (w).
package com.huawei.hms.videoeditor.ui.mediaeditor.pip;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class PicInPicMixFragment extends Fragment {
  public static int L;
  public Activity w;
}
