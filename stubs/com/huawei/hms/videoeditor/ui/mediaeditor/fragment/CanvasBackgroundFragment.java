// Stand-in for the video-editor UI kit's canvas background panel (not in the tree): whether it is
// applying (p0), its model (D), the colour (P), style (Y with Z) and image (f0) chosen, its context
// (x).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.canvas.CanvasPanelViewModel;
import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;

public class CanvasBackgroundFragment extends Fragment {
  public boolean p0;
  public CanvasPanelViewModel D = new CanvasPanelViewModel();
  public Object P;
  public String Y;
  public Object Z;
  public Object f0;
  public Context x;
  // The material and picture buttons: the tab row (m0), the loading views (k0, l0), the column
  // chosen (o0, 0 none yet), the columns loaded (Q), whether a picture is being picked (z0), the
  // host (w); K() clears the chosen background.
  public View m0;
  public View k0;
  public View l0;
  public int o0;
  public final List<Object> Q = new ArrayList<>();
  public boolean z0;
  public Activity w;
  public int cleared;

  public void K() {
    cleared++;
  }

  /** The image material chosen (g0, j0: the one the asset shows), its tab views (T to X), the colour chosen (i0). */
  public String g0;
  public String j0;
  public View T;
  public View U;
  public View V;
  public View W;
  public View X;
  public int i0;
  /** The background material model: the material id it posts (z). */
  public final Materials C = new Materials();

  public static class Materials {
    public final MutableLiveData<String> z = new MutableLiveData<>();
  }
}
