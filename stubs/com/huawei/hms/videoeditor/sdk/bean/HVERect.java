// Stands in for the video-editor SDK core's rectangle bean HVERect (not in the tree, not served):
// left a, top b, right c, bottom d, in the text engine's pixels.
package com.huawei.hms.videoeditor.sdk.bean;

public final class HVERect {
    public float a;
    public float b;
    public float c;
    public float d;

    public HVERect(float left, float top, float right, float bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }
}
