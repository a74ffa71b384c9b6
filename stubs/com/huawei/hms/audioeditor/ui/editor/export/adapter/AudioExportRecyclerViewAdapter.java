// Stand-in for the audio-editor UI kit's export list adapter (not in the tree): its row holder.
package com.huawei.hms.audioeditor.ui.editor.export.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AudioExportRecyclerViewAdapter {
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public static int u;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
