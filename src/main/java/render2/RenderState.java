/*
 * Holds, for one fixed size, the vertex array, matrices, texture, framebuffer and program handles
 * that the drawing code fills in and reads. Only the constructor and the error check wrapper do
 * any work here.
 */
package render2;

import android.graphics.SurfaceTexture;

import app.gl.render.GlUtil;

import java.nio.FloatBuffer;

/**
 * The GL state of a full-frame quad that draws a decoder's external (OES) texture: its program and
 * handles, its interleaved vertices (x, y, z, u, v per corner, as a triangle strip) and matrices,
 * and the size it draws at.
 */
public final class RenderState {
    public final int width;
    public final int height;
    /**
     * Four corners of five floats each, in the order bottom-left, bottom-right, top-left,
     * top-right, which a triangle strip draws as two triangles. For example, top-left (-1, 1, 0,
     * 0, 1) samples at u=0, v=1. texCoords below is this same array, so writing either changes
     * both.
     */
    public final float[] vertices = {
        -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
        1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
        -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
        1.0f, 1.0f, 0.0f, 1.0f, 1.0f
    };
    /**
     * The coordinates uploaded last into vertexBuffer, which the draw reads with a stride of five
     * floats: the same interleaved corners.
     */
    public final float[] texCoords = vertices;
    /**
     * 16 floats each, a 4x4 matrix in the layout that android.opengl.Matrix and
     * SurfaceTexture.getTransformMatrix use.
     */
    public final float[] mvpMatrix = new float[16];
    public final float[] stMatrix = new float[16];
    public FloatBuffer vertexBuffer;
    public SurfaceTexture surfaceTexture;
    /** The external texture the decoder renders into. */
    public int textureId;
    /** The texture of the quad's size that it may render to; 0 once deleted. */
    public int renderTextureId;
    /** The frame buffer it draws to and reads back from; 0 is the current surface. */
    public int frameBufferId;
    public int program;
    public int positionHandle;
    public int textureHandle;
    public int mvpMatrixHandle;
    public int stMatrixHandle;

    /**
     * The size is fixed here, and every buffer and handle starts at zero or null until the drawing
     * code sets it.
     */
    public RenderState(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Delegates to GlUtil.checkGlError.
     */
    public static void checkGlError(String op) {
        GlUtil.checkGlError(op);
    }
}
