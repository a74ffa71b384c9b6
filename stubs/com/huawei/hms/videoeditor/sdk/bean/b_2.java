// Stands in for the video-editor SDK core's text animation com.huawei.hms.videoeditor.sdk.bean.b_2
// (not in the tree, not served): d is the animation's resource.
package com.huawei.hms.videoeditor.sdk.bean;

import collection.FrameIndexSet;

public final class b_2 {
    public FrameIndexSet d;
}
