// Stand-in for the audio-editor UI kit's play/pause bar (not in the tree): a plain view.
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DefaultPlayControlView extends FrameLayout {
  public DefaultPlayControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
