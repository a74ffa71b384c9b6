/*
 * Keeps a single float filter strength under the key "FILTER_STRENTH_KEY" and ties it to the
 * keyframe holder inherited from KeyFrameEffect. Values set through K go to setFloatParam, which
 * notifies the holder when the key first appears and when its value changes. Added keyframes
 * capture the current value, and interpolation fills a scratch frame from the neighbouring frames
 * and passes it to w. Before each draw, r stores the result of A for the key and then lets the
 * superclass draw.
 */
package app.effect;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import render2.ImageInfo;
import app.render4.FrameTarget;
import keyframes.KeyFrameListener;
import keyframes.MultiValueKeyFrame;
import app.util6.LogUtils;
import time.EditorUtils;

import java.lang.ref.WeakReference;

/**
 * filter strength effect
 */
public final class FilterStrengthEffect extends KeyFrameEffect implements KeyFrameListener {

    public FilterStrengthEffect(WeakReference<HuaweiVideoEditor> editor, HVEEffect.a_2 callback) {
        super(editor, callback);
    }

    @Override
    public final synchronized void initScript() {
        // The stored value is written back only when the key already exists, so a script with no
        // strength set stays without one.
        super.initScript();
        if (properties.values.containsKey("FILTER_STRENTH_KEY")) {
            float tempFloat = readParam("FILTER_STRENTH_KEY");
            storeProperty(tempFloat, "FILTER_STRENTH_KEY");
        }
    }

    @Override
    public final synchronized void K(final String key, final float value) {
        setFloatParam(key, value);
    }

    public final synchronized void setFloatParam(String key, float value) {
        // Checked before super.K so the test reflects the properties as they were before this
        // call.
        boolean isNewKey = "FILTER_STRENTH_KEY".equals(key)
            && !properties.values.containsKey(key);
        // The old value is read before writing so it can be compared with the new one; setting 0.5
        // twice gives Float.compare 0 and skips k().
        float lastValue = readParam(key);
        super.K(key, value);
        if (isNewKey) {
            if (keyFrameHolder != null) {
                keyFrameHolder.a(3);
            }
        }
        if ("FILTER_STRENTH_KEY".equals(key)) {
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            if (Float.compare(lastValue, value) != 0) {
                if (keyFrameHolder != null) {
                    keyFrameHolder.k();
                }
            }
        }
    }

    @Override
    public void update(long timeStamp, ImageInfo imageInfo) {
        // Interpolation runs only when a holder exists and e(this) returns true.
        if (keyFrameHolder == null || !keyFrameHolder.e(this)) {
            return;
        }
        if (keyFrameHolder != null) {
            keyFrameHolder.interpolateAt(timeStamp);
        }
    }

    @Override
    public final void onKeyFrameAdded(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame) {
        // Frames of any other type get no value and are only logged.
        if (keyFrame instanceof MultiValueKeyFrame) {
            ((MultiValueKeyFrame) keyFrame).putFloat("FILTER_STRENTH_KEY",
                readParam("FILTER_STRENTH_KEY"));
        } else {
            LogUtils.logInfo("saveToKeyFrame error");
        }
    }

    @Override
    public final void onKeyFrameRemoved(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame, int type) {
        // Only removal type 3 is handled, the same constant passed to a() in setFloatParam and
        // onKeyFrameSequenceChanged.
        if (type == 3
            && (keyFrame instanceof MultiValueKeyFrame)) {
            O((MultiValueKeyFrame) keyFrame,
                "FILTER_STRENTH_KEY");
        }
    }

    @Override
    public final void onKeyFrameInterpolated(long timestamp, com.huawei.hms.videoeditor.sdk.keyframe.c_2 previous,
            com.huawei.hms.videoeditor.sdk.keyframe.c_2 next) {
        // Either neighbour may be null, but any non-null one must be a MultiValueKeyFrame or
        // nothing is written.
        if ((previous == null || previous instanceof MultiValueKeyFrame)
            && (next == null || next instanceof MultiValueKeyFrame)) {
            // The -1 timestamp marks a scratch frame that only carries the interpolated value to
            // w.
            MultiValueKeyFrame interpolatedFrame = new MultiValueKeyFrame(-1L);
            EditorUtils.interpolateFloatValue(timestamp, (MultiValueKeyFrame) previous,
                (MultiValueKeyFrame) next, "FILTER_STRENTH_KEY",
                interpolatedFrame);
            w(interpolatedFrame,
                "FILTER_STRENTH_KEY");
        }
    }

    @Override
    public final void onKeyFrameSequenceChanged(com.huawei.hms.videoeditor.sdk.keyframe.a_2 keyFrameHolder) {
        // An existing holder is replaced anyway; the log only records it, and a null argument
        // clears the field.
        if (this.keyFrameHolder != null) {
            LogUtils.logError("attachKeyFrameHolder replace key frame holder");
        }
        this.keyFrameHolder = keyFrameHolder;
        if (keyFrameHolder != null) {
            keyFrameHolder.a(3);
        }
    }

    @Override
    public final void r(long timeStamp, FrameTarget frameTarget) {
        // The property is stored before super.r, so the draw that follows sees it.
        storeProperty(A("FILTER_STRENTH_KEY"),
            "FILTER_STRENTH_KEY");
        super.r(timeStamp, frameTarget);
    }
}
