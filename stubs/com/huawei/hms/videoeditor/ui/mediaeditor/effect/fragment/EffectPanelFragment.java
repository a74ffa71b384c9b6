// Stand-in for the video-editor UI kit's effect panel (not in the tree): the preview model (v), its
// own model (B) and the effect chosen (P) with its material (O).
package com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment;

import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.effect.viewmodel.EffectPanelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

public class EffectPanelFragment extends Fragment {
  public static int W;
  public EditPreviewViewModel v;
  public EffectPanelViewModel B;
  public Object P;
  public Object O;
}
