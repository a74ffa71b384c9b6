/*
 * A click listener built with everything the segmentation start needs. On click it stores true
 * under prefKey in the store named prefName, then calls the screen's y with the asset, code and
 * segType.
 */
package app.videoclips.segment;

import android.view.View;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import app.common.ProductModelConfig;

/**
 * The yes of the segmentation prompt: the prompt is not shown again for this kind, and the
 * segmentation of the asset starts.
 */
public final class SegmentationListener implements View.OnClickListener {
    public final VideoClipsActivity activity;
    public final String prefName;
    public final String prefKey;
    public final HVEAsset asset;
    public final Integer code;
    public final int segType;

    public SegmentationListener(VideoClipsActivity activity, String prefName, String prefKey, HVEAsset asset,
        Integer code, int segType) {
        this.activity = activity;
        this.prefName = prefName;
        this.prefKey = prefKey;
        this.asset = asset;
        this.code = code;
        this.segType = segType;
    }

    @Override
    public void onClick(View v) {
        // The flag is written before y is called, so the prompt stays dismissed even if starting
        // segmentation throws.
        ProductModelConfig.getInstance(activity.getApplicationContext(), prefName).edit().putBoolean(prefKey, true).apply();
        // code is passed on as the boxed Integer, so a null code reaches y unchanged.
        activity.y(asset, code, segType);
    }
}
