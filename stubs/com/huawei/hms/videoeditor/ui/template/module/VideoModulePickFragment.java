// Stand-in for the video-editor UI kit's template clip-pick screen (not in the tree): the handler
// its download progress is posted on, the percent shown, and its download listener b (a: the
// download failed, b: the template is ready), the tab shown `I` and showing a tab (`L`; `J` redraws
// the list, nothing to do here); its activity, compose prompt, tab label and tabs; the picked
// materials and their media, their list and adapter, the template's slots and the confirm button
// with its two backgrounds; the preview switch (m0), which M() applies; its navigation (K) and its
// download listener (A0).
package com.huawei.hms.videoeditor.ui.template.module;

import android.os.Handler;
import android.os.Looper;

import app.template.TemplatePickTarget;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.template.bean.MaterialData;
import compose.ComposeDialog;
import androidx.navigation.NavController;

public class VideoModulePickFragment {
  public final Handler B0 = new Handler(Looper.getMainLooper());
  public int progress;
  public boolean failed;
  public boolean ready;
  public int I;

  public void L(int tab) {
    I = tab;
  }

  public void J() {
  }

  public static class b implements TemplatePickTarget {
    public final VideoModulePickFragment this$0;

    public b(VideoModulePickFragment fragment) {
      this.this$0 = fragment;
    }

    @Override
    public void a() {
      // Only sets failed; no prompt is shown and nothing is retried.
      this$0.failed = true;
    }

    public void b() {
      // Only sets ready; the screen does not move on.
      this$0.ready = true;
    }
  }
  public Activity activity;
  public ComposeDialog composeDialog;
  public TextView labelText;
  public final TabSelector tabSelector = new TabSelector();
  public final List<MaterialData> materialList = new ArrayList<>();
  public final List<MediaData> mediaList = new ArrayList<>();
  public RecyclerView recyclerView;
  public RecyclerView.Adapter<?> adapter;
  public final TemplateInfo templateInfo = new TemplateInfo();
  public View confirmButton;
  public Drawable enabledBackground;
  public Drawable disabledBackground;
  public boolean m0;

  /**
   * Empty: m0 is not applied to anything.
   */
  public void M() {
  }

  /** The screen's tab row: the tab chosen. */
  public static class TabSelector {
    public int selected = -1;

    public void select(int index) {
      selected = index;
    }
  }

  /** The template being filled: its clip slots. */
  public static class TemplateInfo {
    public String id;
    public final List<Slot> slots = new ArrayList<>();
  }

  /** One clip slot of the template: the file picked for it. */
  public static class Slot {
    public String path;
  }

  public NavController K = new NavController();
  public b A0;
}
