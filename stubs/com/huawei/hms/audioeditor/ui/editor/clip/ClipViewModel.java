// Stand-in for the audio-editor UI kit's clip screen model (not in the tree): the play position
// the track screen seeks to.
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ClipViewModel extends ViewModel {
  public final MutableLiveData<Long> seekPositionLive = new MutableLiveData<>();
}
