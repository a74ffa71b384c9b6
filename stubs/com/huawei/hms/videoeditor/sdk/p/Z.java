// Stands in for the video-editor SDK core's render state com.huawei.hms.videoeditor.sdk.p.Z (not in
// the tree, not served): what a seek draws, as a render type (b) and the selected lane's index (c).
// The export's seeks take the default.
package com.huawei.hms.videoeditor.sdk.p;

public class Z {
    private int renderType;
    private int renderIndex;

    public int b() {
        return renderType;
    }

    public int c() {
        return renderIndex;
    }

    public void d(int type) {
        renderType = type;
    }

    public void e(int index) {
        renderIndex = index;
    }
}
