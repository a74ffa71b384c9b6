/*
 * A base asset that adds a keyframe manager to HVEAsset and keeps it in step with the asset's
 * timing and effects. copyTo clones the timing fields and each effect, copying resource paths by
 * hand for three effect types. When present, it also copies the keyframe sequence and points
 * KeyFrameListener effects at the target's manager. appendKeyframe and prependKeyframe move one
 * end of the keyframe range to a timestamp, reusing a keyframe found there or creating one through
 * the controller. Some query methods create the manager lazily, and q and r reset the range after
 * a successful base call.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.keyframe.a_2;
import com.huawei.hms.videoeditor.sdk.keyframe.c_2;

import app.effect.BodySegmentEffect;
import app.effect.DaldaViaEffect;
import app.effect.MaskEffect2;
import app.render4.KeyframeController;
import keyframes.KeyFrameListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KeyframeAsset extends HVEAsset implements KeyframeController {
    /**
     * Created lazily by hasKeyframes and isValid. A null value makes most other methods return
     * early, and e(this) must also hold before copyTo, the append and prepend methods, q or r
     * change keyframes.
     */
    public a_2 keyframeManager;

    /**
     * Constructor
     *
     * @param assetPath Asset file path.
     * @param editor    HVE instance.
     */
    public KeyframeAsset(String assetPath, WeakReference<HuaweiVideoEditor> editor) {
        super(assetPath, editor);
    }

    /**
     * The target's effect list is replaced wholesale. If the target already has a manager it is
     * reused; otherwise a new one is bound to the target.
     */
    public final void copyTo(KeyframeAsset asset) {
        asset.setStartTime(startTime);
        asset.setEndTime(endTime);
        asset.x = x;
        asset.setStartOffset(startOffset);
        asset.v = v;
        asset.path = path;
        asset.C = C;
        asset.w = w;
        asset.E = E;
        asset.G = G;
        ArrayList<HVEEffect> effects_copy = new ArrayList<>();
        for (int j = 0; j < effects.size(); ++j) {
            HVEEffect item = effects.get(j);
            // Each effect is duplicated through v(). The type checks below then copy fields by
            // hand for DaldaViaEffect, BodySegmentEffect and MaskEffect2.
            HVEEffect copy = item.v();
            if (copy instanceof DaldaViaEffect && item instanceof DaldaViaEffect) {
                ((DaldaViaEffect) copy).sourcePath = ((DaldaViaEffect) item).sourcePath;
            } else if (copy instanceof BodySegmentEffect) {
                BodySegmentEffect effect = (BodySegmentEffect) copy;
                effect.resourcePath = ((BodySegmentEffect) item).resourcePath;
                // resourceReady is recomputed from the copied path, not copied: it is true only
                // when a_2.h returns non-null for that path.
                effect.resourceReady = com.huawei.hms.videoeditor.sdk.util.a_2.h(effect.resourcePath) != null;
            } else if (copy instanceof MaskEffect2) {
                MaskEffect2 effect2 = (MaskEffect2) copy;
                effect2.resourcePath = ((MaskEffect2) item).resourcePath;
                effect2.resourceReady = com.huawei.hms.videoeditor.sdk.util.a_2.h(effect2.resourcePath) != null;
            }
            effects_copy.add(copy);
        }
        // A fresh CopyOnWriteArrayList gives the target its own list, so later adds or removals on
        // either asset's list do not touch the other.
        CopyOnWriteArrayList<HVEEffect> list = new CopyOnWriteArrayList<>();
        list.addAll(effects_copy);
        asset.effects = list;
        a_2 keyframeManager = this.keyframeManager;
        // Keyframes are copied only when this asset's manager exists and passes e(this); otherwise
        // the target keeps whatever manager it had.
        if (keyframeManager != null && keyframeManager.e(this)) {
            if (asset.keyframeManager == null) {
                asset.keyframeManager = new a_2(asset);
            }
            asset.keyframeManager.c(this.keyframeManager);
            // Listeners in the copied effects are given the target's manager, not this asset's.
            for (int i = 0; i < asset.effects.size(); ++i) {
                if (asset.effects.get(i) instanceof KeyFrameListener) {
                    ((KeyFrameListener) asset.effects.get(i)).onKeyFrameSequenceChanged(asset.keyframeManager);
                }
            }
        }
    }

    /**
     * Moves the range end to timestamp while keeping the start at the first keyframe's n. Example:
     * with a first keyframe at 1000 and none found at 5000, a keyframe is created, b(1000, 5000)
     * is called and the keyframe goes to the end of t. If j finds a keyframe, b uses that
     * keyframe's n and nothing is added.
     */
    public final void appendKeyframe(long timestamp) {
        a_2 manager = keyframeManager;
        if (manager == null || !manager.e(this)) {
            return;
        }
        a_2 current = keyframeManager;
        // Every read and change of t happens under the manager's lock. An empty t or a cleared
        // controller reference means nothing is done.
        synchronized (current) {
            if (!current.t.isEmpty()) {
                KeyframeController controller = current.n.get();
                if (controller != null) {
                    c_2 existing = current.j(timestamp);
                    if (existing != null) {
                        current.b(((c_2) current.t.get(0)).n, existing.n);
                    } else {
                        c_2 keyframe = controller.createKeyframe(timestamp);
                        controller.onKeyFrameAdded(keyframe);
                        current.b(((c_2) current.t.get(0)).n, timestamp);
                        current.t.add(keyframe);
                        HuaweiVideoEditor editor = current.r();
                        if (editor != null && editor.r() != null) {
                            current.v(timestamp);
                            // Waits until no other thread holds the editor.
                            synchronized (editor) {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors appendKeyframe: the end stays at the last keyframe's n, the start moves to timestamp
     * (or to the n of a found keyframe), and a new keyframe is inserted at index 0.
     */
    public final void prependKeyframe(long timestamp) {
        a_2 manager = keyframeManager;
        if (manager == null || !manager.e(this)) {
            return;
        }
        a_2 current = keyframeManager;
        synchronized (current) {
            if (!current.t.isEmpty()) {
                KeyframeController controller = current.n.get();
                if (controller != null) {
                    c_2 existing = current.j(timestamp);
                    if (existing != null) {
                        long start = existing.n;
                        ArrayList keyframes = current.t;
                        current.b(start, ((c_2) keyframes.get(keyframes.size() - 1)).n);
                    } else {
                        c_2 keyframe = controller.createKeyframe(timestamp);
                        controller.onKeyFrameAdded(keyframe);
                        ArrayList keyframes = current.t;
                        current.b(timestamp, ((c_2) keyframes.get(keyframes.size() - 1)).n);
                        current.t.add(0, keyframe);
                        HuaweiVideoEditor editor = current.r();
                        if (editor != null && editor.r() != null) {
                            current.v(timestamp);
                            // Waits until no other thread holds the editor.
                            synchronized (editor) {}
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onKeyFrameRemoved(c_2 keyframe, int position) {

    }

    /**
     * u is written under the manager's lock; with no manager, the index is dropped.
     */
    @Override
    public final void setSelectedIndex(int index) {
        a_2 manager = keyframeManager;
        if (manager != null) {
            synchronized (manager) {
                manager.u = index;
            }
        }
    }

    @Override
    public final int getCount() {
        // Returns -1 when no manager exists; unlike hasKeyframes, this method never creates one.
        return keyframeManager != null ? keyframeManager.i() : -1;
    }

    /**
     * Creates the manager on the first call, so the answer comes from a manager bound to this
     * asset rather than from a null check.
     */
    @Override
    public final boolean hasKeyframes() {
        if (keyframeManager == null) {
            keyframeManager = new a_2(this);
        }
        return keyframeManager.q();
    }

    @Override
    public final List<Long> getTimestamps() {
        // With no manager, this returns the shared immutable Collections.EMPTY_LIST, so callers
        // must not add to the result.
        return keyframeManager != null ? keyframeManager.g() : Collections.EMPTY_LIST;
    }

    public final void trimKeyframes(long newTrimIn) {
        if (keyframeManager != null) {
            keyframeManager.s(newTrimIn);
        }
    }

    /**
     * Has side effects: it creates the manager if needed and passes it to every KeyFrameListener
     * effect. It then returns whether h() gave an index other than -1.
     */
    @Override
    public final boolean isValid() {
        if (keyframeManager == null) {
            keyframeManager = new a_2(this);
        }
        int selected = keyframeManager.h();
        for (HVEEffect effect : effects) {
            if (effect instanceof KeyFrameListener) {
                ((KeyFrameListener) effect).onKeyFrameSequenceChanged(keyframeManager);
            }
        }
        return selected != -1;
    }

    /**
     * When the move succeeds, the range is reset to start at startOffset and span (endTime -
     * startTime) times the scale. A nonzero x() replaces newScale. Example: a span of 4000, scale
     * 2, startOffset 1000 gives an end of 9000. The cast drops any fraction.
     */
    @Override
    public final boolean q(long newTimeStamp, float newScale) {
        boolean result = super.q(newTimeStamp, newScale);
        float scale = this.x();
        if (scale != 0) {
            newScale = scale;
        }
        if (result && keyframeManager != null && keyframeManager.e(this)) {
            keyframeManager.b(this.startOffset, (long) ((endTime - startTime) * newScale + this.startOffset));
        }
        return result;
    }

    /**
     * Applies the same range reset as q, after the base r succeeds.
     */
    @Override
    public final boolean r(long newPosition, float newScale) {
        boolean result = super.r(newPosition, newScale);
        float scale = this.x();
        if (scale != 0) {
            newScale = scale;
        }
        if (result && keyframeManager != null && keyframeManager.e(this)) {
            keyframeManager.b(this.startOffset, (long) ((endTime - startTime) * newScale + this.startOffset));
        }
        return result;
    }
}
