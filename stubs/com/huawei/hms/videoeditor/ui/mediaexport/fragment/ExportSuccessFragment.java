// Stand-in for the video-editor UI kit's export result page (not in the tree): the view shown while
// the export is not finished (C).
package com.huawei.hms.videoeditor.ui.mediaexport.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class ExportSuccessFragment extends Fragment {
  public View C;
}
