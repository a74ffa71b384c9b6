// Stands in for the video-editor SDK core's render error (not in the tree, not served): a failed
// EGL or GL step, with its message.
package com.huawei.hms.videoeditor.sdk.util;

public class RenderException extends RuntimeException {
    public RenderException(String message) {
        super(message);
    }
}
