// Stand-in for the video-editor UI kit's progress update of the clip-pick screen (not in the
// tree): shows the template download's percent.
package com.huawei.hms.videoeditor.ui.template.module;

public final class a_2 implements Runnable {
  private final VideoModulePickFragment.b callback;
  private final int percent;

  public a_2(VideoModulePickFragment.b callback, int percent) {
    this.callback = callback;
    this.percent = percent;
  }

  @Override
  public void run() {
    // Only stores the percent; no view is updated.
    callback.this$0.progress = percent;
  }
}
