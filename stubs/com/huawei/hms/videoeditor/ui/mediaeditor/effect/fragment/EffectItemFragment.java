// Stands in for the video-editor UI kit's effect list page (not in the tree): the chosen position
// `L` and effect id `J`, the views `D`, `F`, `G` and the page's model `I`, whose listener `w` is
// told the chosen effect.
package com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import android.widget.TextView;
import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;

public class EffectItemFragment extends Fragment {
    public int L;
    public String J;
    public View D;
    public View F;
    public Loading G;
    public final Model I = new Model();

    public static class Model {
        public SelectionListener w;
    }

    public interface SelectionListener {
        void onItemSelected(String id, Integer position);
    }

  /** A loading view: a() closes it. */
  public static class Loading extends View {
    public Loading(android.content.Context context) {
      super(context);
    }

    public void a() {
      setVisibility(View.GONE);
    }
  }
    /** The effects loaded (K) and the notice text (E). */
    public ArrayList<Object> K = new ArrayList<>();
    public TextView E;

    /** The list's adapter. */
    public RecyclerView.Adapter<?> C;
}
