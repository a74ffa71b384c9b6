// Stand-in for the video-editor UI kit's font list adapter (not in the tree): its item listener (F),
// the fonts downloading by content id (A) and the row chosen (C).
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class EditTextFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Object F;
  public final Map<String, Integer> A = new HashMap<>();
  public int C = -1;
  public int count;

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
    // Gives whatever count was set; no font list backs it, and rows bind nothing.
    return count;
  }
}
