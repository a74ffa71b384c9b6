// Stands in for the video-editor UI kit's sticker list page (not in the tree): the chosen position
// `L` and sticker id `J`, the views `D`, `F`, `G` and the page's model `I`, which keeps the chosen
// sticker (`i`).
package com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import android.widget.TextView;
import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;

public class StickerItemFragment extends Fragment {
    public int L;
    public String J;
    public View D;
    public View F;
    public Loading G;
    public final Model I = new Model();

    public static class Model {
        public String chosenId;
        public int chosenPosition = -1;

        public void i(String id, int position) {
            chosenId = id;
            chosenPosition = position;
        }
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
    /** The stickers loaded (K) and the notice text (E). */
    public ArrayList<Object> K = new ArrayList<>();
    public TextView E;

    /** The list's adapter. */
    public RecyclerView.Adapter<?> C;
}
