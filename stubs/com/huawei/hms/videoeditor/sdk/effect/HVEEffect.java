// Stands in for the video-editor SDK core's effect base class HVEEffect (not in the tree, not
// served): its type and its options (name, id, path).
package com.huawei.hms.videoeditor.sdk.effect;

public class HVEEffect {
    public enum HVEEffectType {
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
}
