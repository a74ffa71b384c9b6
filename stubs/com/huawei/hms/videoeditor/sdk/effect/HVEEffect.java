// Stands in for the video-editor SDK core's effect base class HVEEffect (not in the tree, not
// served): an effect made from its options (name, id, path), and its type.
package com.huawei.hms.videoeditor.sdk.effect;

public class HVEEffect {
    public enum HVEEffectType {
        CHROMAKEY
    }

    /** An effect's options: its name, material id and resource path. */
    public static final class a_2 {
        public final String name;
        public final String id;
        public String path;

        public a_2(String name, String id, String path) {
            this.name = name;
            this.id = id;
            this.path = path;
        }
    }

    public final a_2 options;

    public HVEEffect(a_2 options) {
        this.options = options;
    }

    /** A copy of this effect, made from the same options. */
    public HVEEffect v() {
        return new HVEEffect(options);
    }
}
