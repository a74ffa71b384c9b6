// Stand-in for the video-editor UI kit's sticker animation panel (not in the tree): the page
// loaded (T, 0 the first), the loading view (K), the animations loaded (E) and their list (P), the
// sticker (B), the animation kind shown (V), its model (Q); H(asset) shows the asset's animation.
package com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.fragment;

import androidx.fragment.app.Fragment;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.adapter.StickerAnimationItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.viewmodel.StickerAnimationViewModel;

import java.util.ArrayList;
import android.content.Context;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;

public class StickerAnimationPanelFragment extends Fragment {
  public int T;
  public final Loading K = new Loading();
  public final ArrayList<MaterialsCutContent> E = new ArrayList<>();
  public final StickerAnimationItemAdapter P = new StickerAnimationItemAdapter();
  public HVEAsset B;
  public String V = "";
  public final StickerAnimationViewModel Q = new StickerAnimationViewModel();
  public HVEAsset shown;

  public void H(HVEAsset asset) {
    // Only records the asset in shown; no animation is played or selected in P.
    shown = asset;
  }

  public static class Loading {
    public boolean showing = true;

    public void a() {
      // Only clears the showing flag; no view is hidden.
      showing = false;
    }
  }

  /** The animations listed (C), its context (w), the tab row (G) and the tab chosen (S). */
  public final ArrayList<Object> C = new ArrayList<>();
  public Context w;
  public final SoundEffectFragment.TabRow G = new SoundEffectFragment.TabRow();
  public int S;
}
