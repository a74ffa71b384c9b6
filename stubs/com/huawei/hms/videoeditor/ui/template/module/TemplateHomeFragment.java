// Stand-in for the video-editor UI kit's template home screen (not in the tree): the template
// categories its pager shows and where the screen was opened from; the list (K), the offline
// notice (I) and its model (E), whose i() loads the categories again.
package com.huawei.hms.videoeditor.ui.template.module;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import materials.TypedContent;
import android.content.Context;
import androidx.viewpager2.widget.ViewPager2;
import text.style.TextStyle;

public class TemplateHomeFragment extends Fragment {
  public final List<TypedContent> contents = new ArrayList<>();
  public String source;
  public View K;
  public View I;
  public final Model E = new Model();

  public static class Model {
    public int loads;

    public void i() {
      // Only counts calls; contents, F and the tabs are not reloaded.
      loads++;
    }
  }
  public View H;
  public ArrayList<TypedContent> F = new ArrayList<>();
  public Context x;
  public final ArrayList<Object> D = new ArrayList<>();
  public ViewPager2 C;
  public final TabRow B = new TabRow();

  /** The category tabs: d(tabs) sets them, e(tab) chooses one. */
  public static class TabRow {
    public List<?> tabs = new ArrayList<>();
    public TextStyle chosen;

    public void d(List<?> tabs) {
      this.tabs = tabs;
    }

    public void e(TextStyle tab) {
      chosen = tab;
    }
  }
}
