// Stands in for the video-editor SDK core's export settings
// com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty (not in the tree, not served).
package com.huawei.hms.videoeditor.sdk.bean;

public class HVEVideoProperty {
    public enum EncodeType {
        ENCODE_H_264,
        ENCODE_H_265
    }

    /** Width and height in pixels. */
    public int a;
    public int b;
    /** Frames a second. */
    public int c;
    public EncodeType d;
    /** Colour mode: 1 HDR, else SDR. */
    public int e;

    public HVEVideoProperty(int width, int height, int frameRate, EncodeType encodeType) {
        a = width;
        b = height;
        c = frameRate;
        d = encodeType;
    }
}
