// Stands in for the video-editor SDK core's format-not-supported error
// com.huawei.hms.videoeditor.sdk.p.Fa (not in the tree, not served): a file that is not of the
// format its reader takes.
package com.huawei.hms.videoeditor.sdk.p;

public class Fa extends Exception {
    public Fa(String message) {
        super(message);
    }
}
