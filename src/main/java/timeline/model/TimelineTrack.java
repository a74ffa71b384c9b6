/*
 * Holds a track's time range, cover type, clip and head, body, tail and extra segments; the
 * constructor gives effects, keyFrames and metadata empty collections, while the other object
 * fields start as null.
 */
package timeline.model;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;

import java.util.ArrayList;
import java.util.HashMap;

public final class TimelineTrack {
    public HVETimeLine.HVECoverType coverType;

    public ArrayList<Segment> effects;

    public long startTime;

    public WordAsset clip;

    public long endTime;

    public Segment extraSegment;

    public ArrayList<Segment> keyFrames;

    public Segment bodySegment;

    public Segment headSegment;

    public Segment tailSegment;

    public HashMap metadata;

    public long timestamp;
    public long duration;

    public long offset;
    public TimelineTrack() {
        this.effects = new ArrayList<>();
        this.keyFrames = new ArrayList<>();
        this.metadata = new HashMap();

    }
}
