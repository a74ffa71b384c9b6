// Stand-in for the video-editor UI kit's transition list adapter (not in the tree): the
// transitions it lists (t), one row each, and the row chosen (v).
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

public class TransitionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public List<?> t = new ArrayList<>();
  public int v;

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
    return t.size();
  }

  /** A transition row. */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  /** Whether a row is being applied (x) and the ids downloading (u). */
  public boolean x;
  public final Set<String> u = new HashSet<>();
}
