// Stand-in for the video-editor UI kit's list divider (not in the tree): a gap of the given height
// below each row.
package com.huawei.hms.videoeditor.ui.common.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
  public final int height;
  public final int color;

  public RecyclerViewDivider(Context context, int height, int color) {
    this.height = height;
    this.color = color;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(0, 0, 0, height);
  }
}
