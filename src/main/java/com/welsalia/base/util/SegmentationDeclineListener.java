/*
 * A click handler that writes false under prefKey in the ProductModelConfig store named prefName,
 * reached through the application context.
 */
package com.welsalia.base.util;

import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import app.common.ProductModelConfig;

/**
 * The no of the segmentation prompt: nothing starts, and the prompt is asked again next time.
 */
public final class SegmentationDeclineListener implements View.OnClickListener {
    public final VideoClipsActivity activity;
    public final String prefName;
    public final String prefKey;

    public SegmentationDeclineListener(VideoClipsActivity activity, String prefName, String prefKey) {
        this.activity = activity;
        this.prefName = prefName;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(View v) {
        // The activity is used only for its application context, and nothing else happens on the
        // click.
        ProductModelConfig.getInstance(activity.getApplicationContext(), prefName).edit().putBoolean(prefKey, false).apply();
    }
}
