// Stand-in for the audio-editor UI kit's list layout manager (not in the tree): a vertical linear
// layout.
package com.huawei.hms.audioeditor.ui.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class AudioLayoutManager extends LinearLayoutManager {
  public AudioLayoutManager(Context context) {
    super(context);
  }
}
