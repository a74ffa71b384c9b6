/*
 * Handles a card click by slot; only slot 4 does anything, and every other slot returns without
 * effect.
 */
package com.welsalia.base.arch;

import android.content.Intent;
import android.view.View;

import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;

/**
 * A "new" card, chosen by slot. Slot 4: the video-record list's card opens the media pick screen to
 * start a new video.
 */
public final class UploadCardClickListener implements View.OnClickListener {
    public final Object target;
    public final int slot;

    public UploadCardClickListener(Object target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        switch (slot) {
            case 4:
                // For slot 4, target must be a ClipFragment or this cast throws
                // ClassCastException; the new screen starts from the fragment's hostActivity.
                ClipFragment fragment = (ClipFragment) target;
                fragment.hostActivity.startActivity(new Intent(fragment.hostActivity, MediaPickActivity.class));
                return;
            default:
        }
    }
}
