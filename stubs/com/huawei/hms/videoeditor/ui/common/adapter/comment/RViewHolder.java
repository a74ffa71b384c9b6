// Stand-in for the video-editor UI kit's plain row holder (not in the tree).
package com.huawei.hms.videoeditor.ui.common.adapter.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RViewHolder extends RecyclerView.ViewHolder {
  public RViewHolder(View itemView) {
    super(itemView);
  }
}
