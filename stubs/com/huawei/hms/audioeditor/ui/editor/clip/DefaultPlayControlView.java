// Stand-in for the audio-editor UI kit's play control (not in the tree): whether it takes taps (D),
// its listener (n, an a_2), the play state (x) and the play button (t); a() stops its hide timer.
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.view.View;

public class DefaultPlayControlView {
  public boolean D;
  public Object n;
  public boolean x;
  public View t;

  public void a() {
  }
}
