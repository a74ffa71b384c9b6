// Stands in for the video-editor SDK core's timeline HVETimeLine (not in the tree, not served).
package com.huawei.hms.videoeditor.sdk;

public class HVETimeLine {
    /** Where a project's cover comes from. */
    public enum HVECoverType {
    }
}
