/*
 * Holds the textures and draw settings for one text shape, including a shader pair that colors
 * glyphs by sing progress, two opacities, a line index and an offset. release frees every texture
 * in the map and then empties it.
 */
package app.text;

import app.render.Releasable;
import app.render.ReleasableTarget;
import math.Vec2;

import java.util.HashMap;

/**
 * KtvTextShape <text shape>
 */
public final class KtvTextShape implements Releasable {
    public final HashMap textures = new HashMap<>();
    /**
     * A fragment gets ktvColor when its texture coordinate is at or below singProgress on either
     * axis, and color otherwise. For example, with singProgress (0.5, 0) and y above 0, x 0.3
     * gives ktvColor and x 0.7 gives color. Alpha is then scaled by the atlas texel's alpha and
     * the interpolated opacity.
     */
    public String fragmentShader = "precision mediump float;"
            + "uniform sampler2D atlas;"
            + "varying vec2 textureCoordinate;"
            + "varying float opacity;"
            + "varying vec2 singProgress;"
            + "uniform vec4 color;"
            + "uniform vec4 ktvColor;"
            + "void main() {"
            + "vec4 notSangColor = "
            + "step(singProgress.x, textureCoordinate.x) "
            + "* step(singProgress.y, textureCoordinate.y) * color;"
            + "vec4 sangColor = max(step(textureCoordinate.x, singProgress.x), "
            + "step(textureCoordinate.y, singProgress.y)) * ktvColor;"
            + "gl_FragColor = notSangColor + sangColor;"
            + "gl_FragColor.a *= texture2D(atlas, textureCoordinate).a * opacity;"
            + "}";
    /**
     * Passes position through unchanged and forwards texture coordinate, opacity and sing progress
     * per vertex, so the fragment stage interpolates them across each primitive.
     */
    public String vertexShader = "attribute vec4 aPosition;"
            + "attribute vec4 aTextureCoord;"
            + "attribute float aOpacity;"
            + "attribute vec2 aSingProgress;"
            + "varying vec2 textureCoordinate;"
            + "varying float opacity;"
            + "varying vec2 singProgress;"
            + "void main() {"
            + "gl_Position = aPosition;"
            + "textureCoordinate = aTextureCoord.xy;"
            + "opacity = aOpacity;"
            + "singProgress = aSingProgress;"
            + "}";
    public float primaryOpacity = 0.0f;
    public float secondaryOpacity = 0.0f;
    public int lineIndex = 0;
    public Vec2 offsetBean = new Vec2();
    public com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2 effectBean = new com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2();

    public boolean released = false;

    @Override
    public void release() {
        // The raw map is cast here, so every value must be a ReleasableTarget; any other value
        // type makes this loop throw ClassCastException.
        for (ReleasableTarget tex : ((HashMap<Object, ReleasableTarget>) textures).values()) {
            tex.release();
        }
        // Clearing after releasing drops the freed targets, so a second release call finds nothing
        // to free again.
        this.textures.clear();
    }
}
