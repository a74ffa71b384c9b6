// Stands in for the video-editor SDK core's HDR dynamic-metadata writer (not in the tree, not
// served): packs the four luminance values of a frame into the bytes the encoder takes.
package com.huawei.hms.videoeditor.sdk.util;

import java.nio.ByteBuffer;

public final class DynamicMetadataParser {
    public float b;
    public float d;
    public float f;
    public float h;

    /** The values b, d, f, h as big-endian floats. */
    public byte[] a() {
        return ByteBuffer.allocate(16).putFloat(b).putFloat(d).putFloat(f).putFloat(h).array();
    }
}
