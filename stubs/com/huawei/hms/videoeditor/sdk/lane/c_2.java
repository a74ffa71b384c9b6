// Stands in for the video-editor SDK core's video lane com.huawei.hms.videoeditor.sdk.lane.c_2 (not in
// the tree, not served; the tree's VideoLane is its form, which holds none of these members, so the
// timeline's video lanes y that the render path reads stay this one): a lane of clips with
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

    /** Shows the file at path for the clip at the index, keeping its trim; false for no clip. */
    public boolean S(int index, long trimIn, long trimOut, String path, boolean adjustPosition) {
        HVEAsset asset = m(index);
        if (asset == null) {
            return false;
        }
        asset.path = path;
        return true;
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

    /** Drops the lane's own effect at the index (a transition between two clips). */
    public void R(int index) {
        B.remove(index);
    }

    /** Puts a transition of the given length at the cut after the asset at the index. */
    public HVEEffect u(HVEEffect.a_2 options, int index, long duration) {
        HVEEffect transition = new HVEEffect(options);
        transition.endTime = assets.get(index).endTime;
        transition.startTime = transition.endTime - duration;
        B.add(transition);
        return transition;
    }

    /** The clip at the index now plays the file at path (its place and effects kept). */
    public void T(int index, String path, boolean refresh) {
        HVEAsset asset = m(index);
        if (asset != null) {
            asset.path = path;
        }
    }
}
