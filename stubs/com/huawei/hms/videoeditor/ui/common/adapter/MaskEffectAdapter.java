// Stand-in for the video-editor UI kit's mask list adapter (not in the tree): the ids of the masks
// downloading (B).
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class MaskEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Set<String> B = new HashSet<>();

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
  }

  @Override
  public int getItemCount() {
    return 0;
  }
}
