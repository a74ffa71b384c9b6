/*
 * Holds the shared geometry for drawing a full-screen quad: a four-vertex triangle strip in clip
 * space, with matching texture coordinates in FloatBuffers that subclasses bind when they draw.
 * copyFramebufferTexture swaps a framebuffer's color texture for a fresh cleared one, and
 * setTexRect replaces the texture coordinates with a sub-rectangle.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import java.nio.FloatBuffer;

import app.gl.render.GlUtil;
import pool.TextureObjectPool;

/**
 * Base class for GL quad rendering.
 *
 * Provides:
 * - A static copyFramebufferTexture() helper that binds the given framebuffer,
 *   attaches a new cleared texture of the given size with the same internal
 *   format, and returns the texture that was attached before.
 * - A TextureObjectPool(4).
 * - A defaultTexCoords array (initialized to identity UVs).
 * - Shared vertex and texture coordinate FloatBuffers.
 */
public class GlQuad { public final float[] defaultTexCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F}; public float[] texCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F}; public final FloatBuffer vertexBuffer; public FloatBuffer texBuffer; public final int vertexCount; public final int vertexStride; public final TextureObjectPool pool;

    public GlQuad() {
        // The vertex order bottom-left, bottom-right, top-left, top-right forms two triangles as a
        // strip. 8 floats divided by 2 gives a vertexCount of 4, and 2 floats of 4 bytes each give
        // the 8-byte stride.
        float[] vertices = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
        this.vertexCount = vertices.length / 2;
        this.vertexStride = 8;
        this.vertexBuffer = GlUtil.createFloatBuffer(vertices);
        this.texBuffer = GlUtil.createFloatBuffer(this.texCoords);
        this.pool = new TextureObjectPool(4);
    }

    public static int copyFramebufferTexture(int srcFbo, int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, srcFbo);
        int[] texId = new int[1];
        // Reads the name of the texture currently at COLOR_ATTACHMENT0 of srcFbo; this name is
        // what the method returns.
        GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, texId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId[0]);
        int[] fmt = new int[1];
        // Querying the internal format needs GLES 3.1. The new texture gets that same format with
        // one mip level through immutable glTexStorage2D.
        GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_INTERNAL_FORMAT, fmt, 0);
        int format = fmt[0];
        int[] newTex = new int[1];
        GLES20.glGenTextures(1, newTex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, newTex[0]);
        GLES30.glTexStorage2D(GLES20.GL_TEXTURE_2D, 1, format, width, height);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, newTex[0], 0);
        // The clear uses the current clear color and fills only the new texture. The old texture
        // is detached but not deleted, and the new one stays bound to GL_TEXTURE_2D.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return texId[0];
    }

    public final void setTexRect(float u0, float v0, float u1, float v1) {
        float[] base = this.defaultTexCoords;
        base[0] = u0;
        base[1] = v0;
        base[2] = u1;
        base[3] = v0;
        base[4] = u0;
        base[5] = v1;
        base[6] = u1;
        base[7] = v1;
        // Writes into defaultTexCoords itself, so that array no longer holds identity UVs
        // afterwards, while texCoords is left unchanged. For example, (0.25, 0, 0.75, 1) samples
        // only the middle half of the width.
        this.texBuffer = GlUtil.createFloatBuffer(base);
    }

    public static boolean isValidSize(int width, int height) {
        // Only zero is rejected, so a negative size such as (-1, 5) passes.
        return width != 0 && height != 0;
    }


}
