// Stand-in for the video-editor UI kit's template clip list adapter (not in the tree): whether it
// shows the clips' lane marks (w).
package com.huawei.hms.videoeditor.ui.template.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ModuleEditSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public boolean w = true;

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
    // Always zero, so w has no rows to affect.
    return 0;
  }
}
