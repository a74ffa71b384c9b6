// Stands in for the video-editor SDK core's AI error (the core is not in the tree and not served):
// a checked exception carrying a message and a numeric error code.
package com.huawei.hms.videoeditor.ai.common;

public class AIException extends Exception {
    public final int errCode;

    public AIException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }
}
