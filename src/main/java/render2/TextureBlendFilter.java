/*
 * Keeps one uploaded bitmap texture and an overlay program that is built lazily. renderBlend
 * copies the framebuffer into a temporary texture and binds that copy and the uploaded texture to
 * units 0 and 1. The order of the two is swapped when reverse is set. It then draws a quad into
 * the same framebuffer with a clamped opacity and frees the copy. uploadBitmap must come before
 * renderBlend, and release returns the filter to its unbuilt state.
 */
package render2;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.gl.render.GlUtil;
import java.nio.Buffer;
import app.util6.LogUtils;

// GPU blend of an uploaded bitmap texture with the content of a framebuffer.
public final class TextureBlendFilter extends GlQuad {

    /**
     * Zero means no texture, and renderBlend refuses to draw until a positive id exists.
     */
    public int textureId = 0;
    /**
     * Clamped only when drawing, so 1.5 is sent as 1.0 and -0.2 as 0.0.
     */
    public float intensity = 1f;

    public void uploadBitmap(Bitmap bitmap) {
        // Delete old texture
        GlUtil.deleteTexture(textureId);
        // Create and upload new texture
        textureId = GlUtil.createTexture(bitmap);
    }

    /**
     * Set together with program. release clears both, so the next blend rebuilds the program.
     */
    public boolean programReady = false;
    public TextureOverlayProgram program;
    /**
     * Read only when the program is built. Changing it after the first blend has no effect until
     * release is called.
     */
    public boolean linear = true;

    public TextureBlendFilter(boolean linear) {
        super();
        this.linear = linear;
    }

    // Blends the uploaded texture with a copy of fboId's content and draws the result into fboId.
    public void renderBlend(int fboId, int width, int height, boolean reverse) {
        // An fboId of 0 passes this check because only negative ids are rejected. The texture id,
        // however, must be positive.
        if (fboId < 0 || textureId <= 0 || width <= 0 || height <= 0) {
            LogUtils.logInfo("Something invalid, fboId: " + fboId + " texId: " + textureId
                    + " width: " + width + " height: " + height);
            return;
        }

        // Init program
        if (!programReady) {
            program = new TextureOverlayProgram(linear);
            programReady = true;
        }

        // Blend
        GLES20.glDisable(GLES20.GL_BLEND);
        // A copy is needed because fboId is also the draw target, and sampling a texture while
        // rendering into it is a feedback loop. The copy is deleted at the end of this method.
        int tex = copyFramebufferTexture(fboId,width, height);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Without reverse, the uploaded texture is on unit 0 and the framebuffer copy is on unit
        // 1. Reverse exchanges them.
        if (reverse) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
        }
        ((Buffer) vertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(program.positionLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.positionLocation, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        ((Buffer) texBuffer).position(0);
        GLES20.glEnableVertexAttribArray(program.texCoordLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // Texture coordinates are two floats per vertex, so the stride is 2 × 4 = 8 bytes.
        GLES20.glVertexAttribPointer(program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glViewport(0, 0, width, height);
        program.use();
        // Keeps the uniform in [0,1] whatever value the caller set.
        float opacity = Math.max(0.0F, Math.min(1.0F, intensity));
        GLES20.glUniform1f(program.opacityLocation, opacity);
        GlUtil.checkGlError("glUniform1f");
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");
        // Resets bindings, the program and the framebuffer so that later GL code starts from
        // default state.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDisableVertexAttribArray(program.positionLocation);
        GLES20.glDisableVertexAttribArray(program.texCoordLocation);
        // Each call allocates and frees one temporary texture the size of the frame.
        GlUtil.deleteTexture(tex);
    }

    /** Deletes the uploaded texture and the program; the next blend builds them again. */
    public void release() {
        // Setting the id to zero makes renderBlend return early until uploadBitmap is called
        // again.
        GlUtil.deleteTexture(textureId);
        textureId = 0;
        if (program != null) {
            program.release();
            program = null;
        }
        programReady = false;
    }
}
