// Stand-in for the audio-editor UI kit's track list (not in the tree): a list that keeps the
// editor view model it is bound to.
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

public class MainRecyclerView extends RecyclerView {
  public BraveVelViewModel viewModel;

  public MainRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void bindViewModel(BraveVelViewModel model) {
    viewModel = model;
  }
}
