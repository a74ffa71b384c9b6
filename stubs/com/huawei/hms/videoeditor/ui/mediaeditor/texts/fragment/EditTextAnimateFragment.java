// Stand-in for the video-editor UI kit's text animation panel (not in the tree): the tab chosen
// (T), the empty notice (G) and the list (I), and its model (N) whose n.b(columnId) loads a column.
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class EditTextAnimateFragment extends Fragment {
  public int T;
  public View G;
  public View I;
  public final Model N = new Model();

  public static class Model {
    public final Columns n = new Columns();
  }

  /** Loads a column's animations: b(columnId). */
  public static class Columns {
    public String loaded;

    public void b(String columnId) {
      loaded = columnId;
    }
  }
}
