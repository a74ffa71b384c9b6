// Stand-in for the video-editor UI kit's clip animation model (not in the tree): the asset's enter
// (i) and leave (j) animation effects, and k(effect, list) the row of the list holding the effect's
// animation (0 when none).
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.viewmodel;

import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.util.List;

public class AnimationViewModel extends ViewModel {
  public HVEEffect enter;
  public HVEEffect leave;

  public HVEEffect i(HVEAsset asset) {
    return enter;
  }

  public HVEEffect j(HVEAsset asset) {
    return leave;
  }

  public int k(HVEEffect effect, List<?> contents) {
    int row = contents.indexOf(effect);
    return Math.max(row, 0);
  }
}
