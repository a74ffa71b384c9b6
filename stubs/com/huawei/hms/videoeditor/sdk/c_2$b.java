// Stands in for the video-editor SDK core's preview callback (not in the tree, not served): run once
// the preview pass has drawn.
package com.huawei.hms.videoeditor.sdk;

public interface c_2$b extends Runnable {
}
