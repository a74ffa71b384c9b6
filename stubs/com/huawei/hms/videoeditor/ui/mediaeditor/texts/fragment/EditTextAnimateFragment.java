// Stand-in for the video-editor UI kit's text animation panel (not in the tree): the tab chosen
// (T), the empty notice (G) and the list (I), and its model (N) whose n.b(columnId) loads a column.
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditTextAnimateFragment extends Fragment {
  public int T;
  public View G;
  public View I;
  public final Model N = new Model();

  public static class Model {
    public final Columns n = new Columns();
    public final androidx.lifecycle.MutableLiveData<Object> y = new androidx.lifecycle.MutableLiveData<>();
  }

  /** Loads a column's animations: b(columnId). */
  public static class Columns {
    public String loaded;

    public void b(String columnId) {
      // Only records the column id; nothing is fetched, so C and M stay empty.
      loaded = columnId;
    }
  }
  public static int W;
  public Activity w;
  public final List<Object> C = new ArrayList<>();
  public final AnimateAdapter M = new AnimateAdapter();

  /** The animations list: the downloads running (u) and the selected row (v). */
  public static class AnimateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Set<String> u = new HashSet<>();
    public int v = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      // Always zero, so the list shows no rows whatever C holds.
      return 0;
    }
  }
}
