/*
 * Draws a solid-colored rectangle: the vertex shader passes positions straight through, and every
 * fragment takes the color uniform, which beforeDraw uploads from the color field.
 */
package app.text;

import android.opengl.GLES20;

import app.render.LayerRenderer;
import app.render.LayerState;
import math.ColorVector;
import app.gl.render.GlUtil;

/**
 * RectangleRenderer
 */
public final class RectangleRenderer extends LayerRenderer {
    public final LayerState rectangle = new LayerState();
    public ColorVector color = new ColorVector();

    public RectangleRenderer() {
        super(null, "attribute vec4 aPosition;\nvoid main() {\ngl_Position = aPosition;\n}\n",
                "precision highp float;\nuniform sampler2D atlas;uniform vec4 color;\nvoid main() {\ngl_FragColor = color;\n}\n");
        // Registers this renderer's LayerState under "Rectangle" in the inherited layers map.
        layers.put("Rectangle", rectangle);
    }

    @Override
    public void beforeDraw() {
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program.a, "color"), color.x, color.y,
                color.z, color.w);
        GlUtil.checkGlError();
    }
}
