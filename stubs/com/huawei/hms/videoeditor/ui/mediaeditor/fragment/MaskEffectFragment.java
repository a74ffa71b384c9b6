// Stand-in for the video-editor UI kit's mask panel (not in the tree): its activity (w).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class MaskEffectFragment extends Fragment {
  public static int Y;
  public Activity w;
}
