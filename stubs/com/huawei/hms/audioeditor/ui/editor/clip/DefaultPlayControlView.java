// Stand-in for the audio-editor UI kit's play/pause bar (not in the tree): a plain view; whether it
// takes taps (`D`), whether it plays (`F`, which `a()` turns over), the listener told so (`n`, an
// `a_2`), the panel's play state (`x`) and its play button (`t`).
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DefaultPlayControlView extends FrameLayout {
  public boolean D;
  public boolean F;
  public Object n;
  public boolean x;
  public View t;

  public DefaultPlayControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void a() {
    F = !F;
  }
}
