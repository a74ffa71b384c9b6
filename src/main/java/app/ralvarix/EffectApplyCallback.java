/*
 * An adapter that calls t1 on the asset with the stored source, name and position once an analysis
 * succeeds. Progress and errors are ignored, so on failure the asset receives nothing from this
 * class.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.c_2;

import app.filter.AnalyzeCallback;
import app.filter.AnalyzeListener;
import effectui.EffectSource;

public final class EffectApplyCallback implements AnalyzeCallback {
    public final AnalyzeListener listener;
    public final c_2 asset;
    public final int position;
    public final String name;

    /**
     * The EffectSource is kept as an AnalyzeListener and handed back to t1 unchanged.
     */
    public EffectApplyCallback(c_2 asset, EffectSource data, String name, int position) {
        this.asset = asset;
        this.listener = data;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onProgress(int iProgress) {

    }

    @Override
    public void onSuccess() {
        asset.t1(listener, name, position);
    }

    @Override
    public void onError(int iErrorCode, String errorMessage) {

    }
}
