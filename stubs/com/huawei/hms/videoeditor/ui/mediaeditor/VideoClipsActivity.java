// Stand-in for the video-editor UI kit's editing screen (not in the tree): only the flag its
// cancel dialog sets before the screen is left, its time-lapse model (t0) and preview player (Y);
// the body segmentation's model (J), its progress dialog (i0) and start time (v0); v() whether the
// screen is still there to show a result; its editor (s0), the asset chosen (G) and the preview
// (F).
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import com.huawei.hms.videoeditor.ui.mediaeditor.menu.VideoClipsPlayFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.timelapse.TimeLapseViewModel;
import dialog.ProgressDialog;

public class VideoClipsActivity extends Activity {
  public boolean X;
  public TimeLapseViewModel t0;
  public VideoClipsPlayFragment Y;
  public final com.huawei.hms.videoeditor.ui.mediaeditor.aibodyseg.BodySegViewModel J =
      new com.huawei.hms.videoeditor.ui.mediaeditor.aibodyseg.BodySegViewModel();
  public dialog.ProgressDialog i0;
  public long v0;

  public boolean v() {
    return !isFinishing() && !isDestroyed();
  }

  public HuaweiVideoEditor s0;
  public final Selection G = new Selection();
  public final Preview F = new Preview();

  /** The asset chosen on the timeline (w). */
  public static class Selection {
    public HVEAsset w;
  }

  /** The preview: the time shown (X), the asset chosen on the main lane (p) or on another (q). */
  public static class Preview {
    public long X;
    public HVEAsset main;
    public HVEAsset other;

    public HVEAsset p() {
      return main;
    }

    public HVEAsset q() {
      return other;
    }
  }

  /** y(asset, code, kind) starts a segmentation of the asset. */
  public HVEAsset segmenting;
  public int segmentKind = -1;

  public void y(HVEAsset asset, Integer code, int kind) {
    segmenting = asset;
    segmentKind = kind;
  }

  /** The time-lapse progress dialog. */
  public ProgressDialog u0;
}
