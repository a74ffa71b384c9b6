// Stands in for the video-editor SDK core's GL error com.huawei.hms.videoeditor.sdk.p.da_2 (not in the
// tree, not served): thrown when a GL call reports an error.
package com.huawei.hms.videoeditor.sdk.p;

public class da_2 extends RuntimeException {
    public da_2(String message) {
        super(message);
    }
}
