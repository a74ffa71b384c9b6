// Stand-in for the video-editor UI kit's curve speed panel (not in the tree): the curve's points
// (H) and the preset's (I), H() redrawing the curve and its view (E).
package com.huawei.hms.videoeditor.ui.mediaeditor.speed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import speedcurve.SpeedCurvePoint;

public class CustomCurveSpeedFragment extends Fragment {
  public List<SpeedCurvePoint> H = new ArrayList<>();
  public final List<SpeedCurvePoint> I = new ArrayList<>();
  public final CurveView E = new CurveView();

  public void H() {
  }

  /** The curve view: a(points) draws them. */
  public static class CurveView {
    public List<SpeedCurvePoint> points = new ArrayList<>();

    public void a(List<SpeedCurvePoint> points) {
      this.points = new ArrayList<>(points);
    }
  }
}
