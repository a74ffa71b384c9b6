// Stands in for the video-editor UI kit's export screen (not in the tree): a lazily loaded screen.
package com.huawei.hms.videoeditor.ui.mediaexport.fragment;

import com.huawei.hms.videoeditor.ui.common.LazyFragment;
import android.view.View;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

public class ExportFragment extends LazyFragment {
  /** The preview's size (R_2 by S), its view (C); layoutPreview() fits the view to that size. */
  public int R_2;
  public int S;
  public View C;
  public int laidOut;

  public void layoutPreview() {
    // Only counts calls; C keeps whatever size it had.
    laidOut++;
  }

  /** The export model (N), which holds the editor (u). */
  public final Model N = new Model();

  public static class Model {
    public HuaweiVideoEditor u;
  }
}
