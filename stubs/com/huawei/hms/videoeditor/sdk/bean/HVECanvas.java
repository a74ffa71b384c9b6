// Stands in for the video-editor SDK core's canvas bean com.huawei.hms.videoeditor.sdk.bean
// .HVECanvas (not in the tree, not served): only the kind of canvas behind the clips.
package com.huawei.hms.videoeditor.sdk.bean;

public final class HVECanvas {
    /** What fills the canvas behind a clip. */
    public enum Type {
        FUZZ
    }
}
