/*
 * Implements the dialog's listener while holding only the list fragment and the row position it
 * acts on.
 */
package clip;

import com.huawei.hms.videoeditor.fragment.ClipFragment;

import dialog.ClipSelectDialog;

/**
 * The record list's row menu: the list it was opened from and the row's position.
 */
public final class DraftMenuListener implements ClipSelectDialog.ClipSelectListener {
    public final ClipFragment fragment;
    public final int position;

    public DraftMenuListener(ClipFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
