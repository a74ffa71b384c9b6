// Stand-in for the video-editor UI kit's text view (not in the tree): a plain text view.
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EditorTextView extends TextView {
  public EditorTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
