// Stand-in for the video-editor UI kit's template clip-pick screen (not in the tree): the handler
// its download progress is posted on, the percent shown, and its download listener b (a: the
// download failed, b: the template is ready), the tab shown `I` and showing a tab (`L`; `J` redraws
// the list, nothing to do here).
package com.huawei.hms.videoeditor.ui.template.module;

import android.os.Handler;
import android.os.Looper;

import app.template.TemplatePickTarget;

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
      this$0.failed = true;
    }

    public void b() {
      this$0.ready = true;
    }
  }
}
