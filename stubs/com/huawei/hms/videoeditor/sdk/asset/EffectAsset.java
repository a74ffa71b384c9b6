// Stands in for the video-editor SDK core's visible asset (com.huawei.hms.videoeditor.sdk.asset.EffectAsset;
// not in the tree, not served): an asset drawn over the video with its effects and its keyframes,
// each keyframe holding the asset's opacity at a time of its file. Drawing is the renderer's work,
// which is not here: the drawing calls keep the state the lanes hand them.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.keyframe.c_2;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ralvarix.KeyframeAsset;
import app.render4.FrameTarget;
import geometry.AspectRatio;
import keyframes.FloatKeyFrame;

public abstract class EffectAsset extends KeyframeAsset {
    /** Whether the asset takes part in drawing. */
    public boolean active = true;
    public float opacity = 1.0f;
    public AspectRatio textCallback;
    /** The last time the asset was drawn or its keyframes taken at. */
    public long drawnAt = -1;

    public EffectAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    @Override
    public c_2 createKeyframe(long timeStamp) {
        return new FloatKeyFrame(timeStamp);
    }

    /** A new keyframe takes the asset's opacity as it is. */
    @Override
    public void onKeyFrameAdded(c_2 keyframe) {
        ((FloatKeyFrame) keyframe).value = opacity;
    }

    /** The keyframe at the time, taken between the keyframes before and after it. */
    @Override
    public c_2 getKeyframeAt(long timeStamp) {
        c_2 before = null;
        c_2 after = null;
        if (keyframeManager != null) {
            for (Object item : keyframeManager.t) {
                c_2 keyframe = (c_2) item;
                if (keyframe.n <= timeStamp && (before == null || keyframe.n > before.n)) {
                    before = keyframe;
                }
                if (keyframe.n >= timeStamp && (after == null || keyframe.n < after.n)) {
                    after = keyframe;
                }
            }
        }
        c_2 result = createKeyframe(timeStamp);
        onKeyFrameAdded(result);
        result.e(before, after);
        return result;
    }

    /** The asset takes the opacity that its keyframes give at the time. */
    @Override
    public void onKeyFrameInterpolated(long time, c_2 start, c_2 end) {
        FloatKeyFrame keyframe = new FloatKeyFrame(time);
        keyframe.value = opacity;
        keyframe.e(start, end);
        opacity = keyframe.value;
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

    /** Its body segmentation, while one runs on it. */
    public render2.AssetEntry bodySegEntry;

    /** The editor it belongs to, null once that is gone. */
    public HuaweiVideoEditor getOwner() {
        return editorRef == null ? null : editorRef.get();
    }
}
