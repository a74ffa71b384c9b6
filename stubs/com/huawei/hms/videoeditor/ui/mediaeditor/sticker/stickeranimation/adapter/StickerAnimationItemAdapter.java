// Stand-in for the video-editor UI kit's sticker animation list (not in the tree): the animations
// listed (t) and the selected row (v).
package com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StickerAnimationItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public List<?> t = new ArrayList<>();
  public int v;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
  }

  @Override
  public int getItemCount() {
    return t.size();
  }
}
