// Stands in for the video-editor SDK core's editor HuaweiVideoEditor (not in the tree, not served):
// an editor owns one timeline.
package com.huawei.hms.videoeditor.sdk;

import java.lang.ref.WeakReference;

public class HuaweiVideoEditor {
    private final HVETimeLine timeLine = new HVETimeLine(new WeakReference<>(this));

    /** The editor's timeline. */
    public HVETimeLine r() {
        return timeLine;
    }
}
