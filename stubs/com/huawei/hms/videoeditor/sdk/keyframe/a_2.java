// Stands in for the video-editor SDK core's keyframe sequence of one asset
// (com.huawei.hms.videoeditor.sdk.keyframe.a_2; not in the tree, not served).
package com.huawei.hms.videoeditor.sdk.keyframe;

public class a_2 {
}
