// Stand-in for the video-editor UI kit's text bubble panel (not in the tree): whether its bubbles
// failed to load (M).
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.fragment.app.Fragment;

public class EditTextBubblesFragment extends Fragment {
  public Boolean M;
}
