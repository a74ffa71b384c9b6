// Stands in for the video-editor UI kit's sound-effect panel (not in the tree): a base screen.
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;
import text.style.TextStyle;
import android.app.Activity;
import bean.MaterialItem;

public class SoundEffectFragment extends BaseFragment {
  public View M;
  public final List<Object> E = new ArrayList<>();
  public final List<Object> F = new ArrayList<>();
  public ViewPager2 D;
  public final TabRow C = new TabRow();

  /** The tab row: d(tabs) sets its tabs, e(tab) chooses one. */
  public static class TabRow {
    public List<?> tabs = new ArrayList<>();
    public TextStyle<?> chosen;

    public void d(List<?> tabs) {
      this.tabs = tabs;
    }

    public void e(TextStyle<?> tab) {
      chosen = tab;
    }
  }
  /** The host (w); onSoundChosen takes the sound chosen on the panel. */
  public Activity w;
  public MaterialItem chosen;

  public void onSoundChosen(MaterialItem item) {
    chosen = item;
  }
}
