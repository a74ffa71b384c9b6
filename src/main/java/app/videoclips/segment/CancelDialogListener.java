package app.videoclips.segment;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import dialog.PromptDialog;

/**
 * Only holds the activity that the prompt dialog's actions act on.
 */
public final class CancelDialogListener implements PromptDialog.OnActionListener {
    public final VideoClipsActivity activity;

    public CancelDialogListener(VideoClipsActivity activity) {
        this.activity = activity;
    }
}
