// Stands in for the video-editor SDK core's asset preparer com.huawei.hms.videoeditor.sdk.c_2 (not
// in the tree, not served): before a frame is drawn, it readies the visible assets' decoders for the
// time. Decoding is a device here, so there is nothing to ready.
package com.huawei.hms.videoeditor.sdk;

public class c_2 {
    /** Readies the timeline's visible assets at timeMs (for an export when isExport). */
    public void a(HVETimeLine timeLine, long timeMs, boolean isExport) {
    }
}
