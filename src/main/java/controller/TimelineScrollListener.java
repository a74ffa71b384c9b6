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
        // Nothing is synced until Q and C exist and C.t.a() holds at least 3 entries.
        if (editPreviewFragment.Q == null
                || editPreviewFragment.C == null
                || editPreviewFragment.C.t.a().size() < 3) {
            return;
        }
        // Each scroll re-applies the latest values held in t.t and t.u. Each is checked on its
        // own, so one can apply without the other.
        if (editPreviewFragment.t.t != null
                && editPreviewFragment.t.t.getValue() != null) {
            editPreviewFragment.w(
                    editPreviewFragment.t.t.getValue().intValue(),
                    true);
        }
        if (editPreviewFragment.t.u != null
                && editPreviewFragment.t.u.getValue() != null) {
            editPreviewFragment.t(editPreviewFragment.t.u.getValue().doubleValue());
        }
    }
}
