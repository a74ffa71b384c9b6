// Stands in for the video-editor SDK core's visible asset (com.huawei.hms.videoeditor.sdk.asset.EffectAsset;
// not in the tree, not served): an asset drawn over the video with its effects. Drawing is the
// renderer's work, which is not here: these calls keep the state the lanes hand them.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;
import java.util.List;

import app.render4.FrameTarget;
import geometry.AspectRatio;

public abstract class EffectAsset extends HVEAsset {
    /** Whether the asset takes part in drawing. */
    public boolean active = true;
    public AspectRatio textCallback;
    /** The last time the asset was drawn or its keyframes taken at. */
    public long drawnAt = -1;

    public EffectAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    public void refresh() {
        drawnAt = -1;
    }

    public void applyEffects(long time, List effects, FrameTarget frame) {
        drawnAt = time;
    }

    public void applyTextCallback(AspectRatio textCallback, boolean redraw) {
        this.textCallback = textCallback;
    }

    public void updateKeyframes(long time, List effects) {
        drawnAt = time;
    }

    public void resetState(boolean redraw) {
        drawnAt = -1;
    }
}
