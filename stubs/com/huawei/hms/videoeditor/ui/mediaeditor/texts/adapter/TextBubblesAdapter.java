// Stand-in for the video-editor UI kit's text bubble list adapter (not in the tree): the ids of
// the bubbles downloading (A).
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class TextBubblesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Set<String> A = new HashSet<>();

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
    // Always zero, so a list using this adapter shows no bubbles.
    return 0;
  }
}
