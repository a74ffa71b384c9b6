// Stand-in for the video-editor UI kit's template list player detector (not in the tree): the
// player of the template shown (c).
package com.huawei.hms.videoeditor.ui.template.view.exoplayer;

public class PageListPlayDetector {
  public a_2 c;
}
