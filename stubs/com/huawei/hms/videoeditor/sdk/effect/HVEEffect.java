// Stands in for the video-editor SDK core's effect base class HVEEffect (not in the tree, not
// served): an effect made from its options (name, id, path), and its type.
package com.huawei.hms.videoeditor.sdk.effect;

public class HVEEffect {
    public enum HVEEffectType {
        NORMAL,
        ADJUST,
        FILTER
    }

    /** An effect's options: its name, material id and resource path. */
    public static final class a_2 {
        public final String name;
        public final String id;
        public final String path;

        public a_2(String name, String id, String path) {
            this.name = name;
            this.id = id;
            this.path = path;
        }
    }

    public final a_2 options;
    /** Its type, its kind (the lane id it applies to), whether it is typed (C), its index in its lane. */
    public HVEEffectType y = HVEEffectType.NORMAL;
    public int B;
    public boolean C;
    public int z;
    public long startTime;
    public long endTime;

    public HVEEffect(a_2 options) {
        this.options = options;
    }

    /** Where it starts on the timeline. */
    public long f() {
        return startTime;
    }

    /** Where it ends on the timeline. */
    public long p() {
        return endTime;
    }

    /** A copy of this effect, made from the same options. */
    public HVEEffect v() {
        return new HVEEffect(options);
    }
}
