// Stands in for the video-editor SDK core's timeline HVETimeLine (not in the tree, not served): it
// makes and holds the lanes, and its duration follows the longest lane.
package com.huawei.hms.videoeditor.sdk;

import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.lane.StickerLane;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HVETimeLine {
    /** Where a project's cover comes from. */
    public enum HVECoverType {
    }

    /** Told when a lane's span changes. */
    public interface TimeLineCallback {
        void onLaneUpdated();
    }

    private final WeakReference<HuaweiVideoEditor> editorRef;
    private final CopyOnWriteArrayList<HVELane> lanes = new CopyOnWriteArrayList<>();
    public long duration;
    /** What the lanes tell of their span changes: the timeline then takes its duration again. */
    private final TimeLineCallback laneCallback = this::updateDuration;

    public HVETimeLine(WeakReference<HuaweiVideoEditor> editorRef) {
        this.editorRef = editorRef;
    }

    public StickerLane appendStickerLane() {
        StickerLane lane = new StickerLane(laneCallback, editorRef);
        lanes.add(lane);
        return lane;
    }

    /** All lanes, in the order they were made. */
    public List<HVELane> A() {
        return lanes;
    }

    private void updateDuration() {
        long longest = 0;
        for (HVELane lane : lanes) {
            longest = Math.max(longest, lane.endTime);
        }
        duration = longest;
    }
}
