/*
 * Watches the ruler's layout and, after its width changes, asks the fragment to scroll back to the
 * view model's current time.
 */
package controller;

import android.view.View;

import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;

/**
 * The ruler's layout listener: when the ruler's width changes (a new duration or zoom), the scroll
 * view is put back at the current time.
 */
public final class TimelineLayoutListener implements View.OnLayoutChangeListener {
    public final EditPreviewFragment fragment;

    public TimelineLayoutListener(EditPreviewFragment editPreviewFragment) {
        this.fragment = editPreviewFragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width counts: going from 1000 to 1500 pixels wide scrolls again, but a height
        // change alone does not, and nothing happens while duration is 0.
        if (right - left != oldRight - oldLeft && fragment.timeLineView.duration > 0) {
            fragment.scrollToTime(fragment.viewModel.currentTime);
        }
    }
}
