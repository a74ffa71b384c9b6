// Stand-in for the video-editor UI kit's canvas background panel (not in the tree): whether it is
// applying (p0), its model (D), the colour (P), style (Y with Z) and image (f0) chosen, its context
// (x).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.canvas.CanvasPanelViewModel;

public class CanvasBackgroundFragment extends Fragment {
  public boolean p0;
  public CanvasPanelViewModel D = new CanvasPanelViewModel();
  public Object P;
  public String Y;
  public Object Z;
  public Object f0;
  public Context x;
}
