/*
 * Draws a Bitmap once to the current framebuffer as a textured quad that fills the viewport. Each
 * drawBitmap call uploads the bitmap to a new texture, binds a MirrorFadeProgram with identity
 * matrices and mirror and fade set to zero, and draws the inherited four-vertex strip. It then
 * unbinds that state and deletes the texture. init must run before drawBitmap, since drawBitmap
 * uses the program and the texture buffer that init creates.
 */
package render2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;

import app.gl.render.GlUtil;
import app.util6.LogUtils;

/**
 * Textured-quad renderer that uploads a Bitmap to a GL_TEXTURE_2D and draws it
 * as a triangle strip using MirrorFadeProgram with zero mirror and zero fade.
 * The uploaded texture is deleted after drawing.
 */
public final class BitmapDrawer extends GlQuad { public MirrorFadeProgram program; public final float[] mvpMatrix = new float[16]; public final float[] texMatrix = new float[16];

    public void init() {
        this.program = new MirrorFadeProgram();
        Matrix.setIdentityM(this.mvpMatrix, 0);
        Matrix.setIdentityM(this.texMatrix, 0);
        // The v values are swapped relative to defaultTexCoords, so the bottom-left vertex (-1,-1)
        // samples v=1 and the top-left vertex samples v=0.
        this.texCoords = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        this.texBuffer = GlUtil.createFloatBuffer(this.texCoords);
    }

    public void drawBitmap(Bitmap bitmap, int viewportWidth, int viewportHeight) {
        int texId = GlUtil.createTexture(bitmap);
        // A zero id means the upload produced no texture, so the method logs and returns before it
        // touches the program or viewport state.
        if (texId == 0) {
            LogUtils.logError("drawBitmap invalid texture");
            return;
        }
        this.program.use();
        this.program.setUniformTexture("sTexture", 0, texId);
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
        ((Buffer) this.vertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.program.positionLoc);
        GlUtil.checkGlError("drawBitmap glEnableVertexAttribArray");
        // Two floats per vertex give the 8-byte stride.
        GLES20.glVertexAttribPointer(this.program.positionLoc, 2, GLES20.GL_FLOAT, false, this.vertexStride, this.vertexBuffer);
        GlUtil.checkGlError("drawBitmap glVertexAttribPointer");
        ((Buffer) this.texBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.program.texCoordLoc);
        GlUtil.checkGlError("drawBitmap glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(this.program.texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, this.texBuffer);
        GlUtil.checkGlError("drawBitmap glVertexAttribPointer");
        this.program.setMatrices(this.mvpMatrix, this.texMatrix);
        this.program.setUniformFloat("mirrorWeight", 0.0f);
        this.program.setUniformFloat("fadeAmount", 0.0f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount);
        GlUtil.checkGlError("drawBitmap glDrawArrays");
        GLES20.glDisableVertexAttribArray(this.program.positionLoc);
        GLES20.glDisableVertexAttribArray(this.program.texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        // The texture lives only for this call, so the same bitmap is uploaded again on every
        // draw.
        GLES20.glDeleteTextures(1, new int[]{texId}, 0);
        LogUtils.logError("drawBitmap end");
    }
}
