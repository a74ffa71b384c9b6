// Stand-in for the audio-editor UI kit's clip play controller (not in the tree): the editor it
// plays (f) and the play position it was last told (h).
package com.huawei.hms.audioeditor.ui.editor.clip;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

public class b_2 {
  public HuaweiAudioEditor f;
  public long h;
}
