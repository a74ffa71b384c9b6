// Stands in for the video-editor SDK core's GL error com.huawei.hms.videoeditor.sdk.gles.GlException
// (not in the tree, not served).
package com.huawei.hms.videoeditor.sdk.gles;

public class GlException extends RuntimeException {
    public GlException(String message) {
        super(message);
    }
}
