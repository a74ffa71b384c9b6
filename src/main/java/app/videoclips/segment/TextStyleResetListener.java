/*
 * On click, stores -1 under four text-style index keys in PreferenceStore for activity.N, then
 * calls onBackPressed. All four writes happen before leaving, so the stored values are in place
 * when the screen goes back.
 */
package app.videoclips.segment;

import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import helper.PreferenceStore;

public final class TextStyleResetListener implements View.OnClickListener {
    public final VideoClipsActivity activity;

    public TextStyleResetListener(VideoClipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.getInstance().putInt(activity.N, -1, "TEXT_COLOR_INDEX");
        PreferenceStore.getInstance().putInt(activity.N, -1, "TEXT_STROKE_INDEX");
        PreferenceStore.getInstance().putInt(activity.N, -1, "COLOR_SHAWADEr_INDEX");
        PreferenceStore.getInstance().putInt(activity.N, -1, "TEXT_BACK_INDEX");
        activity.onBackPressed();
    }
}
