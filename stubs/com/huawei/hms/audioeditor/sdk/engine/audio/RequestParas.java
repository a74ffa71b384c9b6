// Stands in for the audio-editor SDK core's sound-field parameters (not in the tree, not served): the
// switches a, b, c and h (1 means changed) and the two ten-band arrays f and g.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import java.util.Arrays;

public final class RequestParas {
    public int a;
    public int b;
    public int c;
    public int h;
    public int[] f;
    public int[] g;

    /** A copy, arrays included. */
    public RequestParas a() {
        RequestParas copy = new RequestParas();
        copy.a = a;
        copy.b = b;
        copy.c = c;
        copy.h = h;
        copy.f = f == null ? null : f.clone();
        copy.g = g == null ? null : g.clone();
        return copy;
    }

    @Override
    public String toString() {
        return "RequestParas{a=" + a + ", b=" + b + ", c=" + c + ", h=" + h + ", f=" + Arrays.toString(f)
                + ", g=" + Arrays.toString(g) + '}';
    }
}
