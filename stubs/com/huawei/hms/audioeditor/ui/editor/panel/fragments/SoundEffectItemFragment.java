// Stand-in for the audio-editor UI kit's page of one sound effect column (not in the tree); the
// column's id comes in its arguments ("columnId").
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

public class SoundEffectItemFragment extends Fragment {
  // The sound effects (N), their adapter (M: downloads running x), the context (n).
  public final List<Object> N = new ArrayList<>();
  public final Effects M = new Effects();
  public Context n;

  public static class Effects extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Set<String> x = new HashSet<>();
    /** The row chosen, -1 for none. */
    public int y = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(new android.view.View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return 0;
    }
  }

  /** Whether a sound plays already (R_2; G() plays the chosen one again) and D(index, content), which plays the sound downloaded. */
  public boolean R_2;
  public int replays;
  public MaterialsCutContent played;

  public void G() {
    replays++;
  }

  public void D(int index, MaterialsCutContent content) {
    played = content;
  }
}
