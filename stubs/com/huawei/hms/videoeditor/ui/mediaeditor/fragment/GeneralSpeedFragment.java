// Stand-in for the video-editor UI kit's speed panel (not in the tree): the curve speeds listed
// (N), the curve points shown (O), its model (E, k(content, index) applies a curve), the curve
// chosen (S) and whether the curve panel is open (T).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class GeneralSpeedFragment extends Fragment {
  public final List<Object> N = new ArrayList<>();
  public final List<Object> O = new ArrayList<>();
  public final Model E = new Model();
  public int S;
  public Boolean T;

  public static class Model {
    public Object content;
    public int index = -1;

    public void k(Object content, int index) {
      this.content = content;
      this.index = index;
    }
  }

  /** A constant its callers read, and J(), which closes the panel. */
  public static int Z;
  public int closed;

  public void J() {
    closed++;
  }
}
