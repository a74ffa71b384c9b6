// Stand-in for the video-editor UI kit's transition panel model (not in the tree): k(column, page)
// asks for a page of a transition column's materials; here it keeps the last request.
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.transitionpanel;

import materials.TypedContent;

public class TransitionPanelViewModel {
  public TypedContent column;
  public int page = -1;

  public void k(TypedContent column, int page) {
    this.column = column;
    this.page = page;
  }
}
