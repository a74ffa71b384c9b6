// Stand-in for the video-editor UI kit's key frame panel (not in the tree): its activity (w).
package com.huawei.hms.videoeditor.ui.mediaeditor.keyframe;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class KeyFrameFragment extends Fragment {
  public Activity w;
}
