// Stands in for the video-editor SDK core's snapshot callback (not in the tree, not served): the
// render thread hands it the bitmap of the frame it drew.
package com.huawei.hms.videoeditor.sdk;

import android.graphics.Bitmap;

import app.render3.RenderThread;

public interface HuaweiVideoEditor$a_2$a extends RenderThread.FrameCallback {
    void a(Bitmap bitmap);
}
