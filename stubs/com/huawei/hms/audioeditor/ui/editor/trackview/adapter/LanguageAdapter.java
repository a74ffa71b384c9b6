// Stand-in for the audio-editor UI kit's language list adapter (not in the tree): the language
// chosen (v), the languages (t), one text row each, and a() marking the chosen row (selected).
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public String v;
  public List<String> t = new ArrayList<>();
  public int selected = -1;

  public void a() {
    selected = t.indexOf(v);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((TextView) holder.itemView).setText(t.get(position));
    holder.itemView.setSelected(position == selected);
  }

  @Override
  public int getItemCount() {
    return t.size();
  }
}
