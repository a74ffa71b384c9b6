// Stand-in for the video-editor UI kit's first-level edit menu (not in the tree): a(item) opens the
// menu item chosen; here it records it.
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import menu.EditMenuItem;

public class EditMenuFirstLayout {
  public EditMenuItem opened;

  public void a(EditMenuItem item) {
    opened = item;
  }
}
