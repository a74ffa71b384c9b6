/*
 * Copies every drag or fling offset of the lane head list onto the fragment's track list, one
 * onScrolled call at a time.
 */
package controller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;

/**
 * The lane head list's scroll listener: while that list is dragged or settles, the track list
 * follows it, as ScrollSyncListener moves the lane heads with the tracks.
 */
public final class MuteScrollListener extends RecyclerView.OnScrollListener {
    public final EditPreviewFragment fragment;

    public MuteScrollListener(EditPreviewFragment editPreviewFragment) {
        this.fragment = editPreviewFragment;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollBy leaves a list idle, so an offset this list receives from the track list is not
        // sent back again, which would otherwise loop.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.recyclerView.scrollBy(dx, dy);
        }
    }
}
