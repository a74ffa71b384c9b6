// Stand-in for the video-editor UI kit's template list player com.huawei.hms.videoeditor.ui.template
// .view.exoplayer.a_2 (not in the tree): b() stops it.
package com.huawei.hms.videoeditor.ui.template.view.exoplayer;

public class a_2 {
  public boolean stopped;

  public void b() {
    stopped = true;
  }
}
