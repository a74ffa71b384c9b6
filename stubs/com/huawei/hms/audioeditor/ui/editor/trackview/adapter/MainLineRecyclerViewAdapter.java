// Stand-in for the audio-editor UI kit's main track list adapter (not in the tree): the listener
// a divider row reports to, the editor's view model, and its row holder.
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import app.trackview.DimensionListener;

public class MainLineRecyclerViewAdapter {
  public DimensionListener v;
  public BraveVelViewModel u;

  public MainLineRecyclerViewAdapter(BraveVelViewModel viewModel) {
    u = viewModel;
  }

  /** A track row. */
  public static class a_2 extends RecyclerView.ViewHolder {
    public final MainLineRecyclerViewAdapter this$0;

    public a_2(MainLineRecyclerViewAdapter adapter, View itemView) {
      super(itemView);
      this$0 = adapter;
    }
  }
}
