// Stands in for the video-editor SDK core's GlyphInfo (not in the tree, not served): one glyph of
// a typeset text, its code points a, its kind b (0 text, 1 decoration) and its atlas key c.
package com.huawei.hms.videoeditor.sdk.effect.scriptable.text;

public final class GlyphInfo {
    public final int[] a;
    public final int b;
    public final String c;

    public GlyphInfo(int[] codePoints, int kind, String key) {
        this.a = codePoints;
        this.b = kind;
        this.c = key;
    }
}
