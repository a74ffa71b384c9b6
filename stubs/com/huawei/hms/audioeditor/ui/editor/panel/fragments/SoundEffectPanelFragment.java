// Stand-in for the audio-editor UI kit's sound effect panel (not in the tree): its page pager (C),
// the loading view (M) and prompt (D), the sound effect columns (E), their tabs (F) and tab row (B).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import tab.TabItem;
import android.widget.TextView;

public class SoundEffectPanelFragment extends Fragment {
  public ViewPager2 C;
  public View M;
  public final Loading D = new Loading();
  public final List<Object> E = new ArrayList<>();
  public final List<Object> F = new ArrayList<>();
  public final TabRow B = new TabRow();

  /** The loading prompt: a() closes it. */
  public static class Loading {
    public boolean showing = true;

    public void a() {
      showing = false;
    }
  }

  /** The tab row: d(tabs) sets its tabs, f(tab) chooses one. */
  public static class TabRow {
    public List<?> tabs = new ArrayList<>();
    public TabItem<?> chosen;

    public void d(List<?> tabs) {
      this.tabs = tabs;
    }

    public void f(TabItem<?> tab) {
      chosen = tab;
    }
  }
  public View L;
  public TextView K;
}
