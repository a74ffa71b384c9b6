/*
 * Keeps a reference to VideoClipsActivity as a CancelDialog.Callback, and writes out no callback
 * methods here.
 */
package app.videoclips.segment;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import app.dialog.CancelDialog;

public final class CancelDialogListener implements CancelDialog.Callback {
    public final VideoClipsActivity activity;

    public CancelDialogListener(VideoClipsActivity activity) {
        this.activity = activity;
    }
}
