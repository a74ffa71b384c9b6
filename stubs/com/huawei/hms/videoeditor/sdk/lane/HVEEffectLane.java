// Stands in for the video-editor SDK core's effect lane (not in the tree, not served): a lane of
// effects (w) laid on the timeline, its place among the effect lanes (laneIndex); an effect is trimmed
// at either end or taken off.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.util.concurrent.CopyOnWriteArrayList;

public class HVEEffectLane {
    public final CopyOnWriteArrayList<HVEEffect> w = new CopyOnWriteArrayList<>();
    public int laneIndex;

    /** Takes delta off the start (TRIM_IN) or the end (TRIM_OUT) of the effect at the index. */
    public void trimEffect(int index, long delta, HVEEffect.HVEEffectTrimType type) {
        if (index < 0 || index >= w.size()) {
            return;
        }
        HVEEffect effect = w.get(index);
        if (type == HVEEffect.HVEEffectTrimType.TRIM_IN) {
            effect.startTime += delta;
        } else {
            effect.endTime -= delta;
        }
    }

    /** Takes the effect at the index off the lane; the others keep their order. */
    public void removeEffect(int index) {
        if (index >= 0 && index < w.size()) {
            w.remove(index);
            for (int i = 0; i < w.size(); i++) {
                w.get(i).z = i;
            }
        }
    }
}
