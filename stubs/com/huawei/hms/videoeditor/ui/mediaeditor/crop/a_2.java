// Stand-in for the video-editor UI kit's crop-ratio listener (not in the tree): a(position, user)
// is told the ratio chosen.
package com.huawei.hms.videoeditor.ui.mediaeditor.crop;

public class a_2 implements CropNewAdapter.b_2 {
  public int chosen = -1;

  public void a(int position, boolean fromUser) {
    chosen = position;
  }
}
