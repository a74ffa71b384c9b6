// Stand-in for the video-editor UI kit's graffiti setting (not in the tree): what changes (e), the
// color (b) and the stroke kind (f).
package com.huawei.hms.videoeditor.ui.mediaeditor.graffiti;

public class GraffitiInfo {
    public enum TYPE {
        COLOR
    }

    public int b;
    public TYPE e;
    public int f;
}
