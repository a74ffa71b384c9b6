package controller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;

public final class ScrollSyncListener extends RecyclerView.OnScrollListener {
    public final EditPreviewFragment fragment;

    public ScrollSyncListener(EditPreviewFragment editPreviewFragment) {
        this.fragment = editPreviewFragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Deltas reach the lane head list only while this list is not idle, that is, while it is
        // being dragged or is settling.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.mMuteRecycler.scrollBy(dx, dy);
        }
    }
}
