/*
 * Holds an item's duration, type and speed, which defaults to 1.0, with nested holders: TrackState
 * groups a TrackGroup and four MapGroup clips with an offset, MapGroup holds three raw maps, and
 * SpeedCurve holds one speed factor.
 */
package timeline.model;

import java.util.HashMap;

public final class TimelineItem {

    public long duration;

    public int getType() {
        return type;
    }
    public int type;

    public float speed = 1.0f;

    public TrackState layerInfo;
    public static final class TrackState {
        public float offset = 0.0f;
        public TrackGroup group;
        public MapGroup leadClip;
        public MapGroup bodyClip;
        public MapGroup endClip;
        public MapGroup extraClip;
    }

    public MapGroup clip;
    public static final class MapGroup {
        public HashMap colors;
        public HashMap caches;
        public HashMap attributes;
    }

    public SpeedCurve trackGroup;
    public static final class SpeedCurve {
        public float speedFactor;
    }
}
