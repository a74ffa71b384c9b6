// Stand-in for the video-editor UI kit's clip animation panel (not in the tree): its loading view
// (I, a() closes it) and whether the animations failed to load (Q).
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment;

import androidx.fragment.app.Fragment;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.viewmodel.AnimationViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.adapter.StickerAnimationItemAdapter;
import java.util.ArrayList;

public class AnimationPanelFragment extends Fragment {
  public final Loading I = new Loading();
  public Boolean Q;

  public static class Loading {
    public boolean showing = true;

    public void a() {
      showing = false;
    }
  }

  /** The animations' adapter (N: row chosen v, list t), the page loaded (T), the animations (D), the asset (E), the kind shown (U), its model (O); H(asset) shows the asset's animation. */
  public final StickerAnimationItemAdapter N = new StickerAnimationItemAdapter();
  public int T;
  public final ArrayList<Object> D = new ArrayList<>();
  public HVEAsset E;
  public String U = "";
  public final AnimationViewModel O = new AnimationViewModel();
  public HVEAsset shown;

  public void H(HVEAsset asset) {
    shown = asset;
  }
}
