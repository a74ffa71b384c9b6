// Stand-in for the audio-editor UI kit's tab strip (not in the tree): it keeps the tab last
// selected, the one a tab header's click hands it.
package com.huawei.hms.audioeditor.ui.common.widget.tab;

import tab.TabItem;

public class TabTopLayout {
  public static int w;
  public TabItem selected;

  public void f(TabItem item) {
    selected = item;
  }
}
