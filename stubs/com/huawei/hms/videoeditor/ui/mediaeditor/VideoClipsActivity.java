// Stand-in for the video-editor UI kit's editing screen (not in the tree): only the flag its
// cancel dialog sets before the screen is left.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

public class VideoClipsActivity extends Activity {
  public boolean X;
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

  /** The segmentation model: its asset (t); y(asset, code, kind) starts a segmentation. */
  public final Segmentation J = new Segmentation();
  public HVEAsset segmenting;
  public int segmentKind = -1;

  public static class Segmentation {
    public HVEAsset t;
  }

  public void y(HVEAsset asset, Integer code, int kind) {
    segmenting = asset;
    segmentKind = kind;
  }
}
