// Stands in for the video-editor SDK core's canvas bean HVECanvas (not in the tree, not served):
// what fills the canvas behind an asset, a colour, an image or a blur.
package com.huawei.hms.videoeditor.sdk.bean;

import editor.CanvasBackground;
import editor.ColorValue;

public final class HVECanvas {
    /** What fills the canvas behind a clip. */
    public enum Type {
        FUZZ
    }

    /** Kind of canvas. */
    public Type a;
    /** Canvas colour. */
    public ColorValue b;
    /** Image path and the material id it was downloaded for. */
    public String c;
    public String d;
    /** Background placement. */
    public CanvasBackground e;
    /** Blur level. */
    public float f;

    public HVECanvas() {
    }

    /** A canvas filled with the colour. */
    public HVECanvas(ColorValue colour) {
        b = colour;
    }

    public Type getType() {
        return a;
    }
}
