// Stand-in for the audio-editor UI kit's main track list adapter (not in the tree): one track row
// per row of the track screen, the listener a divider row reports to, the editor's view model, and
// its row holder.
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;
import com.huawei.hms.audioeditor.ui.viewmodel.TrackItemProvider;

import app.trackview.DimensionListener;
import app.trackview.TouchDragLayout;

public class MainLineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public DimensionListener v;
  public BraveVelViewModel u;
  public AudioClipsActivity activity;
  public TrackItemProvider items;

  public MainLineRecyclerViewAdapter(BraveVelViewModel viewModel) {
    u = viewModel;
  }

  public MainLineRecyclerViewAdapter(AudioClipsActivity activity, TrackItemProvider items,
      BraveVelViewModel viewModel) {
    this(viewModel);
    this.activity = activity;
    this.items = items;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new a_2(this, new TouchDragLayout(activity, viewType, u, 1));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
  }

  @Override
  public int getItemViewType(int position) {
    return items.getItems().get(position).type;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.getItems().size();
  }

  /** A track row. */
  public static class a_2 extends RecyclerView.ViewHolder {
    public final MainLineRecyclerViewAdapter this$0;

    public a_2(MainLineRecyclerViewAdapter adapter, View itemView) {
      super(itemView);
      this$0 = adapter;
    }
  }
  /** Whether there are tracks to show. */
  public boolean D;
}
