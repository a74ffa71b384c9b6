// Stands in for the audio-editor UI kit's material search panel (not in the tree): its search field
// `H` and the search `D` it runs, which keeps the searched text.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AudioMaterialSearchPanelFragment extends Fragment {
    public EditText H;
    public String searched;

    public void D(String text) {
        searched = text;
    }
  public static int V;
  public NavController v = new NavController();
  // The results (Q) and their adapter (P: downloads running x, selected row y), whether results
  // are being played (U); E() plays again, B(index, content) plays the content at index.
  public final List<Object> Q = new ArrayList<>();
  public final Results P = new Results();
  public boolean U;
  public int replays;
  public MaterialsCutContent played;

  public void E() {
    replays++;
  }

  public void B(int index, MaterialsCutContent content) {
    played = content;
  }

  public static class Results extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Set<String> x = new HashSet<>();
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

  /** The search results' list. */
  public RecyclerView G;
}
