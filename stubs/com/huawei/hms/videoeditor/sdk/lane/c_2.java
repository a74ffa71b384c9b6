// Stands in for the video-editor SDK core's video lane com.huawei.hms.videoeditor.sdk.lane.c_2 (not in
// the tree, not served; the tree's VideoLane is its form, still out of the build): a lane of clips with
// its id (v), its place among the lanes (the main lane is the first) and its own effects (B). Drawing
// its clips (w) is the GL device's work: each clip at the time draws itself into the target.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.render4.FrameTarget;
import timeline.model.Segment;

public class c_2 extends HVELane {
    public int v;
    /** The lane's canvas. */
    public Object D;
    private int position;
    public final CopyOnWriteArrayList<HVEEffect> B = new CopyOnWriteArrayList<>();

    public c_2(HVETimeLine.TimeLineCallback durationListener) {
        super(durationListener);
    }

    /** Whether this is the main lane. */
    public boolean L() {
        return position == 0;
    }

    /** Its place among the lanes. */
    public void i(int index) {
        position = index;
    }

    /** The clip at the index, null when there is none. */
    public HVEAsset m(int index) {
        return index >= 0 && index < assets.size() ? assets.get(index) : null;
    }

    /** Draws the clips at timeMs into the target. */
    public void w(long timeMs, List<HVEEffect> effects, FrameTarget target) {
        for (HVEAsset asset : findAssets(assets, timeMs, timeMs)) {
            if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                ((com.huawei.hms.videoeditor.sdk.asset.c_2) asset).y1(target);
            }
        }
    }

    @Override
    public void updateDuration() {
        long end = 0;
        for (HVEAsset asset : assets) {
            end = Math.max(end, asset.endTime);
        }
        endTime = end;
    }

    @Override
    public Object toDraft() {
        return null;
    }

    @Override
    public void loadFromDraft(Segment segment) {
    }

    @Override
    public boolean splitAsset(int index, long splitPoint) {
        return false;
    }

    /** The clip at the index now plays the file at path (its place and effects kept). */
    public void T(int index, String path, boolean refresh) {
        HVEAsset asset = m(index);
        if (asset != null) {
            asset.path = path;
        }
    }
}
