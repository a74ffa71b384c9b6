package controller;

import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;

import log.LogUtil;

/**
 * Copies the horizontal scroll view's scaling state into the fragment (B and x.D) whenever it
 * changes.
 */
public final class ScaleStateListener implements MainHorizontalScrollView.a_2 {
    public final EditPreviewFragment fragment;

    public ScaleStateListener(EditPreviewFragment editPreviewFragment) {
        this.fragment = editPreviewFragment;
    }

    @Override
    public final void a(boolean scaling) {
        EditPreviewFragment editPreviewFragment = this.fragment;
        editPreviewFragment.B = scaling;
        editPreviewFragment.x.D = scaling;
        LogUtil.logWarn("onScaleStatedChanged: " + scaling);
        // When scaling ends, U is set and V is posted on z after 200 ms. Scaling start posts
        // nothing.
        if (!scaling) {
            editPreviewFragment.U = true;
            editPreviewFragment.z.postDelayed(editPreviewFragment.V, 200L);
        }
    }
}
