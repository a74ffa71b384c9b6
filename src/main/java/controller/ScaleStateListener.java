package controller;

import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;

import log.LogUtil;

/**
 * Copies the horizontal scroll view's scaling state into the fragment whenever it changes: while
 * scaling, touches on the tracks are swallowed and the ruler follows the pinch.
 */
public final class ScaleStateListener implements MainHorizontalScrollView.ScaleCallback {
    public final EditPreviewFragment fragment;

    public ScaleStateListener(EditPreviewFragment editPreviewFragment) {
        this.fragment = editPreviewFragment;
    }

    @Override
    public final void onScaling(boolean scaling) {
        EditPreviewFragment editPreviewFragment = this.fragment;
        editPreviewFragment.isNotTouchEvent = scaling;
        editPreviewFragment.timeLineView.offsetEnabled = scaling;
        LogUtil.logWarn("onScaleStatedChanged: " + scaling);
    }
}
