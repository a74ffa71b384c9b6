// Stand-in for the audio-editor UI kit's play/pause bar (not in the tree): a plain view; whether it
// is enabled (`D`), whether it plays (`F`, which `a()` turns over) and the listener told so (`n`, an
// `a_2`).
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DefaultPlayControlView extends FrameLayout {
  public boolean D;
  public boolean F;
  public Object n;

  public DefaultPlayControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void a() {
    F = !F;
  }
}
