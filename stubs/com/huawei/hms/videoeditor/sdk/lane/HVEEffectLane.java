// Stands in for the video-editor SDK core's effect lane (not in the tree, not served): a lane of
// effects (w) laid on the timeline.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.util.concurrent.CopyOnWriteArrayList;

public class HVEEffectLane {
    public final CopyOnWriteArrayList<HVEEffect> w = new CopyOnWriteArrayList<>();
}
