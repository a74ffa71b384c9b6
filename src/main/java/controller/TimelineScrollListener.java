package controller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;

public final class TimelineScrollListener extends RecyclerView.OnScrollListener {
    public final EditPreviewFragment fragment;

    public TimelineScrollListener(EditPreviewFragment editPreviewFragment) {
        this.fragment = editPreviewFragment;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        EditPreviewFragment editPreviewFragment = this.fragment;
        // Nothing is synced until the track list's adapter and rows exist and it holds at least 3
        // rows.
        if (editPreviewFragment.mainLineAdapter == null
                || editPreviewFragment.editorState == null
                || editPreviewFragment.editorState.getItems().size() < 3) {
            return;
        }
        // Each scroll re-applies the latest zoom level and unit width. Each is checked on its
        // own, so one can apply without the other.
        if (editPreviewFragment.viewModel.zoomLevelLive.getValue() != null) {
            editPreviewFragment.setZoomLevel(
                    editPreviewFragment.viewModel.zoomLevelLive.getValue().intValue(),
                    true);
        }
        if (editPreviewFragment.viewModel.unitWidthLive.getValue() != null) {
            editPreviewFragment.updateTimeLineScale(editPreviewFragment.viewModel.unitWidthLive.getValue().doubleValue());
        }
    }
}
