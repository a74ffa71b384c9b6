// Stands in for the video-editor SDK core's text style bean HVEWordStyle (not in the tree, not
// served): the style fields the text layer, its renderers and the text bindings read and copy.
package com.huawei.hms.videoeditor.sdk.bean;

public final class HVEWordStyle {
    /** Font: a font file path, "" for the default font. */
    public String n = "";
    /** The font material's id. */
    public String G;
    /** Font size in pixels. */
    public int F = 72;
    /** Underline on. */
    public boolean E;
    /** Text, bubble, highlight and shadow colours (ARGB, 0 for none). */
    public int t = 0xFFFFFFFF;
    public int u;
    public int v;
    public int x;
    /** Line index of the highlight, shadow distance, angle in degrees and blur. */
    public int w;
    public float y;
    public float z;
    public float A;
    /** Text direction (0 to 2 horizontal). */
    public int B;
    public int alignment;
    /** The two typesetting flags that b() and d() report. */
    public boolean flagB;
    public boolean flagD;

    public boolean b() {
        return this.flagB;
    }

    public boolean d() {
        return this.flagD;
    }

    /** Copies every field of the other style into this one. */
    public void a(HVEWordStyle other) {
        this.n = other.n;
        this.F = other.F;
        this.E = other.E;
        this.t = other.t;
        this.u = other.u;
        this.v = other.v;
        this.x = other.x;
        this.w = other.w;
        this.y = other.y;
        this.z = other.z;
        this.A = other.A;
        this.B = other.B;
        this.alignment = other.alignment;
        this.flagB = other.flagB;
        this.flagD = other.flagD;
    }
}
