/*
 * A shape mask effect whose float parameters (center, rotation, width, height, radius, DIFF, scale
 * and others) are passed to the base for rendering. CUTWIDTH and CUTHEIGHT hold the cut size the
 * current values were set for. When update reports a different image cut size, updateMaskScale
 * rescales the size parameters according to the mask shape in options.name, stores the new size as
 * the baseline, and calls a(6) on the listener. For the length of that call it exposes the factors
 * in scaleParams, which the action-6 branch of onKeyFrameRemoved applies to a key frame. The K
 * override calls k() on the listener when one of nine mask keys changes. The same nine keys are
 * copied, restored and interpolated by the key frame callbacks.
 */
package app.effect;

import android.text.TextUtils;

import app.render.LuaEffect;
import app.util6.LogUtils;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import keyframes.KeyFrameListener;
import keyframes.MultiValueKeyFrame;
import render2.ImageInfo;
import app.render4.FrameTarget;
import time.EditorUtils;
import timeline.model.EffectParams;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public final class MaskEffect extends LuaEffect implements KeyFrameListener {

    /**
     * Set only by onKeyFrameSequenceChanged. Every listener call here is skipped while it is null.
     */
    public com.huawei.hms.videoeditor.sdk.keyframe.a_2 keyFrameListener;

    /**
     * Null except during updateMaskScale's a(6) call, which is the only time the action-6 branch
     * of onKeyFrameRemoved can read it.
     */
    public ScaleParams scaleParams;

    /**
     * Per-parameter scale factors from one updateMaskScale pass. A factor of 1 leaves that key
     * frame value unchanged.
     */
    public static final class ScaleParams {

        public float widthScale = 1f;

        public float heightScale = 1f;

        public float radiusScale = 1f;

        public float diffScale = 1f;
    }

    public MaskEffect(WeakReference<HuaweiVideoEditor> weakReference,
                      HVEEffect.a_2 effectOptions) {
        super(weakReference, effectOptions, HVEEffect.HVEEffectType.MASK);
        // Twelve float keys are registered. CUTWIDTH and CUTHEIGHT are not among them, but they
        // are refreshed in resetMaskKeys and written by updateMaskScale and initCutSize.
        pushFloatProperty("CENTERX");
        pushFloatProperty("CENTERY");
        pushFloatProperty("ROTATION");
        pushFloatProperty("MASKWIDTH");
        pushFloatProperty("MASKHEIGHT");
        pushFloatProperty("CENTERRADIUS");
        pushFloatProperty("DIFF");
        pushFloatProperty("INVERT");
        pushFloatProperty("ASPECT");
        pushFloatProperty("SCALE_X");
        pushFloatProperty("SCALE_Y");
        pushFloatProperty("MASK_SIZE_RATE");
    }

    /**
     * INVERT, ASPECT and MASK_SIZE_RATE are registered but left out here, so changing them through
     * K never calls the listener.
     */
    public static boolean isMaskKey(String key) {
        // Exactly the nine keys that the key frame callbacks copy, restore and interpolate.
        return "DIFF".equals(key) || "ROTATION".equals(key) ||
            "CENTERX".equals(key) || "CENTERY".equals(key) ||
            "CENTERRADIUS".equals(key) || "MASKWIDTH".equals(key) ||
            "MASKHEIGHT".equals(key) || "SCALE_X".equals(key) ||
            "SCALE_Y".equals(key);
    }

    @Override
    public final void initScript() {
        // The base script is set up first, then every mask key is refreshed against it.
        super.initScript();
        resetMaskKeys();
    }

    @Override
    public final EffectParams u_4() {
        // Saved parameters always carry maskVersion "1.2". That makes initCutSize leave the cut
        // baseline of a reloaded mask alone.
        M("maskVersion", "1.2");
        return super.u_4();
    }

    public final void resetMaskKeys() {
        // All fourteen keys are refreshed, the two cut keys included.
        refreshProperty("CENTERX");
        refreshProperty("CENTERY");
        refreshProperty("ROTATION");
        refreshProperty("CUTWIDTH");
        refreshProperty("CUTHEIGHT");

        refreshProperty("MASKWIDTH");
        refreshProperty("MASKHEIGHT");
        refreshProperty("CENTERRADIUS");
        refreshProperty("DIFF");
        refreshProperty("INVERT");
        refreshProperty("ASPECT");
        refreshProperty("SCALE_X");
        refreshProperty("SCALE_Y");
        refreshProperty("MASK_SIZE_RATE");

    }

    @Override
    public final void r(long j, FrameTarget frameTarget) {
        // All keys are refreshed before every frame, and the base gets position 0 whatever j is.
        resetMaskKeys();
        super.r(0, frameTarget);
    }

    @Override
    public synchronized void update(long v, ImageInfo imageInfo) {
        // A null image is ignored and the baseline is left as it is.
        if (imageInfo == null) {
            return;
        }
        // cutWidth and cutHeight are read as the cut size. If either is 0, the image width and height
        // are used instead.
        int cutWidth = imageInfo.cutWidth;
        int cutHeight = imageInfo.cutHeight;

        // If either cut dimension is 0, both are replaced: a 0×720 cut of a 1920×1080 image uses
        // 1920×1080.
        if (cutWidth == 0 || cutHeight == 0) {
            cutWidth = imageInfo.width;
            cutHeight = imageInfo.height;
        }

        updateMaskScale(cutWidth, cutHeight);
    }

    public final synchronized void updateMaskScale(float newCutWidth, float newCutHeight) {
        // These are the baseline cut size and the mask size as they stood before this call.
        float oldCutHeight = readParam("CUTHEIGHT");
        float oldCutWidth = readParam("CUTWIDTH");
        float maskHeight = readParam("MASKHEIGHT");
        float maskWidth = readParam("MASKWIDTH");

        float scaleParameter = 1f;
        float scaleCutWidth = 1f;
        float scaleCutHeight = 1f;
        float scaleRadius = 1f;
        float scaleDiff = 1f;
        boolean isChangeParam = false;
        // The stamp is written before the shape check, so an unsupported name still gets it.
        M("maskVersion", "1.2");
        switch (options.name) {
            case "MASKEFFCT_HEART":
            case "MASKEFFCT_FLOWER":
            case "MASKEFFCT_STAR":
                // width, height and diff are scaled alike when the cut size changes
                if (oldCutWidth > 0 && oldCutHeight > 0 &&
                    (Math.abs(oldCutWidth - newCutWidth) > 1
                        || Math.abs(oldCutHeight - newCutHeight) > 1)) {
                    float width = maskHeight;
                    if (oldCutWidth <= oldCutHeight) {
                        width = oldCutHeight * maskHeight / oldCutWidth;
                    }
                    if (newCutWidth <= newCutHeight) {
                        width = width * newCutWidth / newCutHeight;
                    }

                    // With maskHeight 0 the factors stay at 1, but isChangeParam is still set, so
                    // the baseline moves and a(6) is still sent.
                    if (maskHeight != 0) {
                        scaleCutWidth = width / maskHeight;
                        scaleCutHeight = scaleCutWidth;
                        scaleDiff = scaleCutHeight;
                        scaleParam("MASKWIDTH", scaleCutWidth);
                        scaleParam("MASKHEIGHT", scaleCutHeight);
                        scaleParam("DIFF", scaleDiff);
                    }

                    isChangeParam = true;
                }
                break;
            case "RectangleMask":
                float scaleW = 1f;
                float scaleH = 1f;

                // Each axis is scaled on its own, by the new size over the old size. An old value
                // of 0 or a change of one unit or less leaves that axis at 1.
                if (oldCutHeight != 0.0f && Math.abs(oldCutHeight - newCutHeight) > 1) {
                    scaleH = newCutHeight / oldCutHeight;
                    isChangeParam = true;
                    scaleParam("MASKHEIGHT", scaleH);
                } else {
                    Pattern pattern = LogUtils.charPattern;
                }

                if (oldCutWidth != 0 && Math.abs(oldCutWidth - newCutWidth) > 1) {
                    scaleW = newCutWidth / oldCutWidth;
                    isChangeParam = true;
                    scaleParam("MASKWIDTH", scaleW);
                } else {
                    Pattern pattern = LogUtils.charPattern;
                }
                if (isChangeParam) {
                    // Radius and DIFF follow the shorter mask side, using the sizes read before
                    // scaling. For example, a 0.4×0.2 mask with height ratio 2 and width ratio 1
                    // gives min(0.4, 0.4) / min(0.4, 0.2) = 2.
                    float scaleObj = Math.min(maskWidth * scaleW, maskHeight * scaleH);
                    float scaleSource = Math.min(maskWidth, maskHeight);
                    if (scaleSource != 0.0f) {
                        scaleParameter = scaleObj / scaleSource;

                        scaleParam("CENTERRADIUS", scaleParameter);
                        scaleParam("DIFF", scaleParameter);
                    }
                }
                scaleCutWidth = scaleW;
                scaleCutHeight = scaleH;
                scaleRadius = scaleParameter;
                scaleDiff = scaleParameter;
                break;
            case "StripMask":
                // Only the height is followed. MASKHEIGHT and DIFF get the same ratio, so 540 to
                // 1080 doubles both, and the width factor stays at 1.
                if (oldCutHeight != 0.0f && Math.abs(oldCutHeight - newCutHeight) > 1) {
                    scaleParameter = newCutHeight / oldCutHeight;
                    isChangeParam = true;
                    scaleParam("MASKHEIGHT", scaleParameter);
                } else {
                    Pattern pattern = LogUtils.charPattern;
                }
                scaleCutHeight = scaleParameter;
                scaleDiff = scaleParameter;
                if (isChangeParam) {
                    scaleParam("DIFF", scaleParameter);
                }
                break;
            default:
                // The method returns before the baseline is stored and before the listener call,
                // so other shapes are never rescaled.
                EditorUtils.createBuilder("scaleParameter can not apply to ").append(options.name);
                return;
        }
        // Stored through the base setter, which skips this class's notifying K. This
        // size becomes the baseline for the next call.
        super.K("CUTWIDTH", newCutWidth);
        super.K("CUTHEIGHT", newCutHeight);

        if (isChangeParam) {
            // The factors are published only for the duration of a(6), then cleared.
            scaleParams = new ScaleParams();
            scaleParams.widthScale = scaleCutWidth;
            scaleParams.heightScale = scaleCutHeight;
            scaleParams.radiusScale = scaleRadius;
            scaleParams.diffScale = scaleDiff;
            com.huawei.hms.videoeditor.sdk.keyframe.a_2 listener = keyFrameListener;
            if (listener != null) {
                listener.a(6);
            }
            scaleParams = null;
        }
    }

    public final void scaleParam(String str, float f) {
        // Only keys that t already holds are scaled. The write goes through super.K, so no k()
        // notification fires.
        if (t.containsKey(str)) {
            float floatParam = readParam(str);
            super.K(str, floatParam * f);
        }
    }

    @Override
    public final void onKeyFrameSequenceChanged(com.huawei.hms.videoeditor.sdk.keyframe.a_2 keyFrameListener) {
        // The listener is only stored; nothing is called on it here.
        this.keyFrameListener = keyFrameListener;
    }

    @Override
    public final void onKeyFrameAdded(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame) {
        // The nine mask keys are copied into the new key frame. Other key frame types are ignored.
        if (keyFrame instanceof MultiValueKeyFrame) {
            MultiValueKeyFrame multiValueKeyFrame = (MultiValueKeyFrame) keyFrame;
            N(multiValueKeyFrame, "DIFF");
            N(multiValueKeyFrame, "ROTATION");
            N(multiValueKeyFrame, "CENTERX");
            N(multiValueKeyFrame, "CENTERY");
            N(multiValueKeyFrame, "CENTERRADIUS");
            N(multiValueKeyFrame, "MASKWIDTH");
            N(multiValueKeyFrame, "MASKHEIGHT");
            N(multiValueKeyFrame, "SCALE_X");
            N(multiValueKeyFrame, "SCALE_Y");
        }
    }

    @Override
    public final void onKeyFrameRemoved(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame, int i) {
        if (!(keyFrame instanceof MultiValueKeyFrame)) {
            return;
        }
        MultiValueKeyFrame multiValueKeyFrame = (MultiValueKeyFrame) keyFrame;

        // Action 1 applies O to all nine keys. Action 5 applies O only to CENTERX and CENTERY and
        // N to the other seven.
        if (i == 1) {
            O(multiValueKeyFrame, "DIFF");
            O(multiValueKeyFrame, "ROTATION");
            O(multiValueKeyFrame, "CENTERX");
            O(multiValueKeyFrame, "CENTERY");
            O(multiValueKeyFrame, "CENTERRADIUS");
            O(multiValueKeyFrame, "MASKWIDTH");
            O(multiValueKeyFrame, "MASKHEIGHT");
            O(multiValueKeyFrame, "SCALE_X");
            O(multiValueKeyFrame, "SCALE_Y");
        } else if (i == 5) {
            N(multiValueKeyFrame, "DIFF");
            N(multiValueKeyFrame, "ROTATION");
            O(multiValueKeyFrame, "CENTERX");
            O(multiValueKeyFrame, "CENTERY");

            N(multiValueKeyFrame, "CENTERRADIUS");
            N(multiValueKeyFrame, "MASKWIDTH");
            N(multiValueKeyFrame, "MASKHEIGHT");
            N(multiValueKeyFrame, "SCALE_X");
            N(multiValueKeyFrame, "SCALE_Y");
        } else if (i == 6) {
            // applies the scales set by updateMaskScale to the key frame
            switch (options.name) {
                case "MASKEFFCT_FLOWER":
                case "MASKEFFCT_STAR":
                case "MASKEFFCT_HEART":
                    // The heart, flower and star shapes scale width, height and DIFF but leave
                    // CENTERRADIUS as it is, matching updateMaskScale.
                    scaleKeyValue(multiValueKeyFrame, "MASKWIDTH", scaleParams.widthScale);

                    scaleKeyValue(multiValueKeyFrame, "DIFF", scaleParams.diffScale);
                    scaleKeyValue(multiValueKeyFrame, "MASKHEIGHT", scaleParams.heightScale);
                    break;
                case "StripMask":
                    scaleKeyValue(multiValueKeyFrame, "MASKHEIGHT", scaleParams.heightScale);
                    scaleKeyValue(multiValueKeyFrame, "DIFF", scaleParams.diffScale);
                    break;
                case "RectangleMask":
                    scaleKeyValue(multiValueKeyFrame, "MASKWIDTH", scaleParams.widthScale);
                    scaleKeyValue(multiValueKeyFrame, "DIFF", scaleParams.diffScale);
                    scaleKeyValue(multiValueKeyFrame, "MASKHEIGHT", scaleParams.heightScale);
                    scaleKeyValue(multiValueKeyFrame, "CENTERRADIUS", scaleParams.radiusScale);
                    break;
                default:
                    EditorUtils.createBuilder("REQUEST_SCALE_MASK_PARAMETER can not apply to ").append(options.name);
            }

        } else {
            Pattern pattern = LogUtils.charPattern;
        }
    }

    public static void scaleKeyValue(MultiValueKeyFrame keyFrame, String key, float scale) {
        // A key missing from the frame is left absent rather than added. A present value of 0.3
        // with a scale of 2 becomes 0.6.
        if (keyFrame.floatValues.containsKey(key)) {
            float floatValue = keyFrame.getFloat(key);
            keyFrame.putFloat(key, floatValue * scale);
        }
    }

    @Override
    public final void onKeyFrameInterpolated(long interpolationPosition,
                                             com.huawei.hms.videoeditor.sdk.keyframe.c_2 frameFrom,
                                             com.huawei.hms.videoeditor.sdk.keyframe.c_2 frameTo) {
        // The method returns when a bound is non-null but not a MultiValueKeyFrame. Null bounds go
        // on to interpolateFloatValue.
        if (frameFrom != null && !(frameFrom instanceof MultiValueKeyFrame) ||
            frameTo != null && !(frameTo instanceof MultiValueKeyFrame)) {
            return;
        }

        // All nine keys are interpolated into a scratch frame first, and only then passed to w one
        // key at a time.
        MultiValueKeyFrame outFrame = new MultiValueKeyFrame(-1);

        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "DIFF", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "ROTATION", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "CENTERX", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "CENTERY", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "CENTERRADIUS", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "MASKWIDTH", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "MASKHEIGHT", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "SCALE_X", outFrame);
        EditorUtils.interpolateFloatValue(interpolationPosition, (MultiValueKeyFrame) frameFrom, (MultiValueKeyFrame) frameTo, "SCALE_Y", outFrame);

        w(outFrame, "DIFF");
        w(outFrame, "ROTATION");
        w(outFrame, "CENTERX");
        w(outFrame, "CENTERY");
        w(outFrame, "CENTERRADIUS");
        w(outFrame, "MASKWIDTH");
        w(outFrame, "MASKHEIGHT");
        w(outFrame, "SCALE_X");
        w(outFrame, "SCALE_Y");
    }

    @Override
    public final Object l() {
        // This goes through this class's u_4, so the returned params carry the maskVersion stamp.
        return u_4();
    }

    @Override
    public final void K(String key, float value) {
        synchronized (this) {
            // The old value is read before the write for change detection.
            final float oldValue = this.readParam(key);
            super.K(key, value);

            // Only the nine mask keys notify, and only for a change above 0.0001. A change from
            // 0.50000 to 0.50005 stores the value without calling k().
            if (isMaskKey(key)) {
                if (Math.abs(oldValue - value) > 0.0001f) {
                    com.huawei.hms.videoeditor.sdk.keyframe.a_2 listener = keyFrameListener;
                    if (listener != null) {
                        listener.k();
                    }
                }
            }
            return;
        }
    }

    public final void initCutSize(float cutWidth, float cutHeight) {
        // The baseline is written only while no maskVersion is stored. Because the stamp is set
        // right after, later calls leave an existing baseline alone.
        String maskVersion = D("maskVersion");

        // first set params:
        if (TextUtils.isEmpty(maskVersion)) {
            // The writes go through super.K, so setting the baseline never calls k().
            super.K("CUTWIDTH", cutWidth);
            super.K("CUTHEIGHT", cutHeight);
        }
        M("maskVersion", "1.2");
    }

}
