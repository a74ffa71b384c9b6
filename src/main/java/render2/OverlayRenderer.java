/*
 * Renders a bitmap-backed overlay with OpenGL ES 2.0 in two stages. drawOverlay uploads the
 * overlay bitmap into a texture whose id is kept in ImageTransform.mode, then draws it into
 * framebuffer fboId at the size given to the constructor. drawToFramebuffer takes the texture
 * returned by copyFramebufferTexture for fboId and draws it into a caller-given framebuffer, using
 * the overlay's transform and a rotation chosen from its alpha and opacity. releaseTexture frees
 * the overlay texture so the next drawOverlay recreates it. Every method issues GL commands and so
 * needs a current GL context on the calling thread.
 */
package render2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import app.util6.LogUtils;
import app.gl.render.GlUtil;
import time.EditorUtils;

public final class OverlayRenderer extends GlQuad {
    /**
     * Column-major matrix that maps y to 1 - y and leaves x and z unchanged, flipping texture
     * coordinates vertically: v = 0 becomes 1 and v = 1 becomes 0.
     */
    public final float[] FLIP_Y_MATRIX = new float[]{
            1, 0, 0, 0,
            0, -1, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 1
    };
    public final MirrorFadeProgram shaderProgram;
    public final ImageTransform overlayProperty;
    /**
     * Target framebuffer for drawOverlay and source for drawToFramebuffer. A value of 0 selects
     * the default framebuffer and also turns off the dirty-transform step in drawOverlay.
     */
    public int fboId = 0;
    /**
     * Viewport size used when drawing into fboId; it is fixed at construction.
     */
    public int width = 0;
    public int height = 0;
    public final float[] identityMatrix = new float[16];
    public final float[] rotationMatrix = new float[16];
    /**
     * Reset to identity right before each use, so the shader receives identity from it.
     */
    public final float[] transformMatrix = new float[16];

    public OverlayRenderer(int fboId, int width, int height, ImageTransform overlayProperty) {
        super();
        this.overlayProperty = overlayProperty;
        shaderProgram = new MirrorFadeProgram();
        this.fboId = fboId;
        Matrix.setIdentityM(transformMatrix, 0);
        Matrix.setIdentityM(identityMatrix, 0);
        this.width = width;
        this.height = height;
    }

    public final void releaseTexture() {
        ImageTransform transform = this.overlayProperty;
        // mode holds the overlay texture id, and 0 means no texture exists; resetting it to 0
        // makes the next drawOverlay upload the bitmap again.
        if (transform.mode == 0) {
            LogUtils.logWarning(" texture not ready now");
        } else {
            int[] temp = new int[]{transform.mode};
            EditorUtils.appendValue(EditorUtils.createBuilder("release texture:"), temp[0]);
            if (temp[0] != 0) {
                GLES20.glDeleteTextures(1, temp, 0);
            }
            transform.mode = 0;
        }
    }

    public final void drawOverlay(int width, int height) {
        // The arguments only gate the draw; the viewport below uses the width and height given to
        // the constructor.
        if (!isValidSize(width, height)) {
            EditorUtils.logWithTwoValues(width, height, "width and height should not null, but width is :", "\t height is: ");
            return;
        }
        ImageTransform transform = this.overlayProperty;
        Bitmap originalBitmap = transform.bitmap;
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            LogUtils.logError("Invalid bitmap!");
            return;
        }
        // First draw creates the texture; later draws refresh its content from the bitmap
        if(transform.mode == 0) {
            transform.mode = GlUtil.loadTexture(originalBitmap);
            EditorUtils.createBuilder("create overlayProperty.texId :").append(transform.mode);
        }else if(transform.textureId != 0) {
            if (originalBitmap.isRecycled()) {
                LogUtils.logError("Invalid bitmap!");
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, transform.mode);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                System.currentTimeMillis();
                // texSubImage2D rewrites the existing texture storage without reallocating it, so
                // the bitmap must not exceed the size the texture was created with.
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, originalBitmap, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
                GlUtil.checkGlError("loadImageTexture");
                System.currentTimeMillis();
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }

            transform.mode = transform.mode;
        }
        EditorUtils.createBuilder("onDrawFrame: texid: ").append(transform.mode).append(" fboid: ").append(this.fboId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboId);
        GLES20.glViewport(0, 0, this.width, this.height);
        MirrorFadeProgram shaderProgram = this.shaderProgram;
        shaderProgram.use();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, transform.mode);
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shaderProgram.positionLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(shaderProgram.positionLoc, 2, GLES20.GL_FLOAT, false, VERTEX_STRIDE, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        boolean dirty = transform.dirty;
        // The transform is applied only when flagged dirty and drawing into a non-default
        // framebuffer. Clearing the flag skips applyTransform on later frames until the flag is
        // set again.
        if (dirty && this.fboId != 0) {
            applyTransform(transform.pivotX, transform.pivotY, transform.scaleWidth, transform.scaleHeight);
            transform.dirty = false;
        }
        texBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shaderProgram.texCoordLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // A stride of 8 bytes is two 4-byte floats per texture coordinate pair.
        GLES20.glVertexAttribPointer(shaderProgram.texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        float[] mirrorMatrix = this.transformMatrix;
        android.opengl.Matrix.setIdentityM(mirrorMatrix, 0);
        // Identity goes in as the first matrix and the vertical flip as the second, and
        // mirrorWeight is then set to 0.
        shaderProgram.setMatrices(mirrorMatrix, FLIP_Y_MATRIX);
        int locationMirrorProgress = shaderProgram.getUniformLocation("mirrorWeight");
        GLES20.glUniform1f(locationMirrorProgress, 0.0f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");
        // The attributes, texture, program and framebuffer are unbound at the end so this GL state
        // does not carry into later draws.
        GLES20.glDisableVertexAttribArray(shaderProgram.positionLoc);
        GLES20.glDisableVertexAttribArray(shaderProgram.texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void drawToFramebuffer(int width, int height, int fbo) {
        if (!isValidSize(width, height)) {
            LogUtils.logWarning("width and height should not null, but width is :" + width + "\t height is: " + height);
        } else {
            // A new texture is obtained on each call and deleted at the end, so every call
            // allocates and frees one texture.
            int texId = copyFramebufferTexture(this.fboId, this.width, this.height);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
            GLES20.glViewport(0, 0, width, height);
            MirrorFadeProgram shaderProgram = this.shaderProgram;
            shaderProgram.use();
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            vertexBuffer.position(0);
            GLES20.glEnableVertexAttribArray(shaderProgram.positionLoc);
            GlUtil.checkGlError("glEnableVertexAttribArray");
            GLES20.glVertexAttribPointer(shaderProgram.positionLoc, 2, GLES20.GL_FLOAT, false, VERTEX_STRIDE, vertexBuffer);
            GlUtil.checkGlError("glVertexAttribPointer");
            // Unlike drawOverlay, this applies the transform on every call regardless of the dirty
            // flag.
            applyTransform(overlayProperty.pivotX, overlayProperty.pivotY, overlayProperty.scaleWidth, overlayProperty.scaleHeight);
            texBuffer.position(0);
            GLES20.glEnableVertexAttribArray(shaderProgram.texCoordLoc);
            GlUtil.checkGlError("glEnableVertexAttribArray");
            GLES20.glVertexAttribPointer(shaderProgram.texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
            GlUtil.checkGlError("glVertexAttribPointer");

            float[] mirrorMatrix = this.transformMatrix;
            android.opengl.Matrix.setIdentityM(mirrorMatrix, 0);
            // When both values are exactly 0, the identity is kept. When both are exactly 1, the
            // image is rotated 180 degrees about the z axis, turning (x, y) into (-x, -y). Any
            // other pair rotates 180 degrees about the axis (opacity, alpha, 0); for example,
            // opacity 0 and alpha 1 give the y axis, which mirrors x.
            if (this.overlayProperty.alpha == 0.0F && this.overlayProperty.opacity == 0.0F) {
                shaderProgram.setMatrices(mirrorMatrix, mirrorMatrix);
            } else {
                float[] rotationArray = this.rotationMatrix;
                if (this.overlayProperty.alpha == 1.0F && this.overlayProperty.opacity == 1.0F) {
                    android.opengl.Matrix.setIdentityM(rotationArray, 0);
                    android.opengl.Matrix.rotateM(this.rotationMatrix, 0, 180.0F, 0.0F, 0.0F, 1.0F);
                } else {
                    android.opengl.Matrix.setIdentityM(rotationArray, 0);
                    android.opengl.Matrix.rotateM(this.rotationMatrix, 0, 180.0F, this.overlayProperty.opacity, this.overlayProperty.alpha, 0.0F);
                }

                // Here the first matrix carries the rotation and the second stays identity,
                // whereas drawOverlay puts its flip in the second.
                shaderProgram.setMatrices(rotationArray, mirrorMatrix);
            }

            int mirrorWeight = shaderProgram.getUniformLocation("mirrorWeight");
            GLES20.glUniform1f(mirrorWeight, 0.0F);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
            GlUtil.checkGlError("glDrawArrays");
            GLES20.glDisableVertexAttribArray(shaderProgram.positionLoc);
            GLES20.glDisableVertexAttribArray(shaderProgram.texCoordLoc);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Deleting the copied texture after the framebuffer is unbound balances the allocation
            // made at the top of the call.
            int[] temp = new int[]{texId};
            GLES20.glDeleteTextures(1, temp, 0);
        }
    }
}
