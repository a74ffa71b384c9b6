/*
 * Base for Lua effects that keep their keyframes in the keyFrameHolder field. The holder is built
 * from serialized keyPoints in n, created empty in isValid, or copied into a duplicate in v, and
 * u_4 writes its frames back into EffectParams. Changes to the start or end time shift and bound
 * the frames in k and o. With no holder, the query methods return neutral values: count -1, no
 * keyframes and an empty timestamp list.
 */
package app.effect;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import app.render.LuaEffect;
import app.render4.KeyframeController;
import timeline.model.EffectParams;
import keyframes.MultiValueKeyFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * key frame effect
 */
public abstract class KeyFrameEffect extends LuaEffect implements KeyframeController {
    /**
     * Public and possibly null; subclasses read and replace it, so every use checks for null
     * first.
     */
    public com.huawei.hms.videoeditor.sdk.keyframe.a_2 keyFrameHolder;

    public KeyFrameEffect(WeakReference<HuaweiVideoEditor> editor, HVEEffect.a_2 callback) {
        super(editor, callback);
    }

    @Override
    public final void n(EffectParams params) {
        super.n(params);
        // A holder is made only when keyPoints are present; otherwise n leaves any existing holder
        // untouched.
        if (params.keyPoints != null) {
            keyFrameHolder = new com.huawei.hms.videoeditor.sdk.keyframe.a_2(this);
            keyFrameHolder.d(params.keyPoints);
        }
    }

    @Override
    public final void setSelectedIndex(final int selectedIndex) {
        if (keyFrameHolder != null) {
            // The write is made under the holder's own monitor, not this effect's.
            synchronized (keyFrameHolder) {
                keyFrameHolder.u = selectedIndex;
            }
        }
    }

    @Override
    public final com.huawei.hms.videoeditor.sdk.keyframe.c_2 getKeyframeAt(long timestamp) {
        // No lookup takes place: each call returns a new, empty MultiValueKeyFrame at the given
        // time.
        return new MultiValueKeyFrame(timestamp);
    }

    @Override
    public final com.huawei.hms.videoeditor.sdk.keyframe.c_2 createKeyframe(long timestamp) {
        return getKeyframeAt(timestamp);
    }

    @Override
    public final int getCount() {
        // -1 separates "no holder" from a holder with zero frames.
        return keyFrameHolder != null ? keyFrameHolder.i() : -1;
    }

    @Override
    public final boolean hasKeyframes() {
        return keyFrameHolder != null && keyFrameHolder.q();
    }

    @Override
    public final List<Long> getTimestamps() {
        return keyFrameHolder != null ? keyFrameHolder.g() : Collections.EMPTY_LIST;
    }

    @Override
    public void onKeyFrameRemoved(com.huawei.hms.videoeditor.sdk.keyframe.c_2 frame, int index) { }

    @Override
    public final EffectParams u_4() {
        EffectParams params = super.u_4();
        if (keyFrameHolder != null && keyFrameHolder.e(this)) {
            ArrayList<com.huawei.hms.videoeditor.sdk.keyframe.c_2> keys = keyFrameHolder.m();
            // The frames are copied into a new ArrayList, so params does not share the list
            // returned by m().
            params.keyPoints = new ArrayList<>(keys);
        }
        return params;
    }

    @Override
    public final Object l() {
        return u_4();
    }

    @Override
    public synchronized final void k(final long startTime) {
        // The start is read before super.k; e.g. 1000 before and 1500 after passes -500.
        long start = f();
        super.k(startTime);
        if (keyFrameHolder != null && keyFrameHolder.e(this)) {
            // Frames move by the old start minus the new start, keeping their place relative to
            // the content.
            keyFrameHolder.shift(start - f());
            // Bounds run from 0 to the duration; start 1500 and end 4500 give b(0, 3000).
            keyFrameHolder.b(0, p() - f());
        }
    }

    @Override
    public synchronized final void o(final long endTime) {
        super.o(endTime);
        if (keyFrameHolder != null && keyFrameHolder.e(this)) {
            long currentStart = f();
            long currentEnd = p();
            // Start 1000 and a new end of 4000 give b(0, 3000), so frames stay within the trimmed
            // length.
            keyFrameHolder.b(0, currentEnd - currentStart);
        }
    }

    @Override
    public final boolean isValid() {
        if (keyFrameHolder == null) {
            // Creates a holder on demand and always reports true.
            keyFrameHolder = new com.huawei.hms.videoeditor.sdk.keyframe.a_2(this);
        }
        com.huawei.hms.videoeditor.sdk.keyframe.c_2.a_2 mode =
            com.huawei.hms.videoeditor.sdk.keyframe.c_2.a_2.MANUAL;
        keyFrameHolder.h();
        return true;
    }

    @Override
    public final HVEEffect v() {
        HVEEffect effect = super.v();
        if (!(effect instanceof KeyFrameEffect)) {
            // Copies that are not KeyFrameEffect come back unchanged.
            return effect;
        }
        if (keyFrameHolder != null && keyFrameHolder.e(this)) {
            KeyFrameEffect kfEffect = (KeyFrameEffect) effect;
            if (kfEffect.keyFrameHolder == null) {
                // The copy gets its own holder, created here if needed, and c() is then called on
                // it with this effect's holder.
                kfEffect.keyFrameHolder = new com.huawei.hms.videoeditor.sdk.keyframe.a_2(kfEffect);
            }
            kfEffect.keyFrameHolder.c(keyFrameHolder);
        }
        return effect;
    }
}
