// Stand-in for the video-editor UI kit's effect panel model (not in the tree): whether the panel
// closes (x); i(asset) holds when an asset is selected.
package com.huawei.hms.videoeditor.ui.mediaeditor.effect.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

public class EffectPanelViewModel {
  public final MutableLiveData<Boolean> x = new MutableLiveData<>();

  public static boolean i(HVEAsset selected) {
    return selected != null;
  }
}
