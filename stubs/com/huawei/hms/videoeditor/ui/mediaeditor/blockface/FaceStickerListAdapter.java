// Stand-in for the video-editor UI kit's face sticker list (not in the tree): B is the selected row
// (-1: none).
package com.huawei.hms.videoeditor.ui.mediaeditor.blockface;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FaceStickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public int B = -1;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
  }

  @Override
  public int getItemCount() {
    return 0;
  }
}
