// Stand-in for the audio editor UI kit's panel list adapter (not in the tree): the item listener A
// that its rows' click listeners call with their position (and the item's index; b: a downloaded
// material is chosen), and x, the materials (by content id) that are downloading.
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class d_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public a_2 A;
    public final Map<String, Object> x = new HashMap<>();

    public interface a_2 {
        void a(int position);

        void a(int position, int index);

        default void b(int position, int index) {
        }
    }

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
