// Stand-in for the audio-editor UI kit's list row holder (not in the tree): a plain view holder.
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RViewHolder extends RecyclerView.ViewHolder {
    public RViewHolder(View itemView) {
        super(itemView);
    }
}
