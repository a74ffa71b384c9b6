// Stand-in for the video-editor UI kit's sound effect model (not in the tree): the sound effect
// chosen (n).
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.viewmodel;

import androidx.lifecycle.MutableLiveData;

import bean.MaterialItem;

public class SoundEffectViewModel {
  public final MutableLiveData<MaterialItem> n = new MutableLiveData<>();
}
