/*
 * Renders video frames from a SurfaceTexture attached to the external texture in ColorAdjustState,
 * in two passes. drawFrame latches the newest frame and draws it into framebufferId at the stored
 * width and height, using drawProgram, mvpMatrix and the SurfaceTexture's transform.
 * drawToFramebuffer copies that framebuffer's colour into a temporary 2D texture, then draws it
 * into the given output framebuffer with fboProgram. It picks the model matrix from minValue and
 * maxValue and deletes the temporary texture afterwards. ColorAdjustState is shared by both
 * passes: its red, green, blue and alpha values feed setTexRect, and its dirty flag gates that
 * update in drawFrame. All calls need the GL context current on the calling thread.
 */
package render2;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.util6.LogUtils;
import app.gl.render.GlUtil;
import time.EditorUtils;

public final class VideoRenderer extends GlQuad {
    /**
     * Filled by getTransformMatrix on each drawFrame and uploaded as the texture-matrix uniform.
     */
    public final float[] transformMatrix;
    /**
    MVP(Model View Projection) Matrix
     */
    public final float[] mvpMatrix;
    /**
     * Scratch matrix that drawToFramebuffer rebuilds on every call before passing it to
     * setMatrices.
     */
    public final float[] rotationMatrix;

    /**
     * The constructor sets this to identity, and drawToFramebuffer passes it as the second matrix
     * to setMatrices.
     */
    public static final float[] TEXTURE_COORDS = new float[]{ 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f };

    //Program
    public final MirrorFadeProgram fboProgram;
    public final MirrorFadeProgram drawProgram;
    //SurfaceTexture
    public final SurfaceTexture surfaceTexture;
    //Texture
    public final ColorAdjustState texture;
    /**
     * Offscreen target that drawFrame renders into and drawToFramebuffer copies from.
     */
    public final int framebufferId;
    /**
     * Size of framebufferId. drawFrame uses this, not its parameters, for the viewport, and
     * drawToFramebuffer uses it for the copy.
     */
    public int width;
    public int height;

    /**
     *  Updated rendering video
     */
    public void drawFrame(int width, int height ){
        // The parameters only gate the call. If they are rejected, both values are logged and the
        // method returns before any GL state is touched.
        if(!isValidSize(width, height)){
            EditorUtils.logIntPair(width,height,"width and height should not null, but width is :","\t height is: ");
            return;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);

        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);


        //Render
        surfaceTexture.updateTexImage();

        //update matrix
        float[] matrix = transformMatrix;
        // Must follow updateTexImage, because the matrix describes the frame that was just
        // latched.
        surfaceTexture.getTransformMatrix(matrix);

        //Draw texture
        MirrorFadeProgram program = drawProgram;
        program.use();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // SurfaceTexture images live on the external OES target, not on GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,this.texture.id);


        // Rewinds the buffer so glVertexAttribPointer reads from its first vertex.
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(program.positionLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.positionLoc, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");




        // The texture coordinates are rebuilt only when the colour state has changed since the
        // last frame. The flag is cleared so later frames reuse the buffer.
        if (this.texture.dirty) {
            ColorAdjustState tex = this.texture;
            setTexRect(tex.red, tex.green, tex.blue, tex.alpha);
            this.texture.dirty = false;
        }
        texBuffer.position(0);
        GLES20.glEnableVertexAttribArray(program.texCoordLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // The stride is two floats of 4 bytes each per texture coordinate.
        GLES20.glVertexAttribPointer(program.texCoordLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, texBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");


        //mvpMatrix / texture transform matrix
        GLES20.glUniformMatrix4fv(program.mvpLoc, 1, false,  this.mvpMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(program.texMatrixLoc, 1, false, matrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");


        //Call to Draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");


        //Clean up.
        GLES20.glDisableVertexAttribArray(program.positionLoc);
        GLES20.glDisableVertexAttribArray(program.texCoordLoc);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glFlush();
    }

    public void drawToFramebuffer(int width, int height , int output) {
        if(!isValidSize(width, height)){
            EditorUtils.logIntPair(width,height,"width and height should not null, but width is :","\t height is: ");
            return;
        }
        // The viewport follows the output size passed in, while the copied source keeps the stored
        // width and height.
        GLES20.glViewport(0, 0, width,height);


        //Source FBO tex
        int fboTex = GlQuad.copyFramebufferTexture(framebufferId,this.width,this.height);

        //Bind output framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, output);


        MirrorFadeProgram program = fboProgram;
        program.use();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        //Bind the copied FBO color texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTex);


        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(program.positionLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.positionLoc, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");


        ColorAdjustState texRGB = texture;

        // Unlike drawFrame, this always rebuilds the texture coordinates, whatever the dirty flag
        // says.
        setTexRect(texRGB.red, texRGB.green, texRGB.blue, texRGB.alpha);

        texBuffer.position(0);
        GLES20.glEnableVertexAttribArray(program.texCoordLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.texCoordLoc,  2, GLES20.GL_FLOAT, false, 2 * 4, texBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");


        float shader = texture.minValue;
        float[] matrix = TEXTURE_COORDS;
        float[] tmpMatrix = rotationMatrix;
        // Picks the model matrix in three cases. If both values are 1, a 180° turn about the z
        // axis is used. If both are 0, mvpMatrix is used as it is. Otherwise the matrix is a 180°
        // turn about the axis (maxValue, minValue, 0). For example, minValue 0 and maxValue 1 give
        // the axis (1,0,0), which maps y to −y.
        if (shader == 1.0f && texture.maxValue == 1.0f) {
            // tmpMatrix and rotationMatrix are the same array, so the rotation is applied on top
            // of this identity.
            Matrix.setIdentityM(tmpMatrix, 0);
            Matrix.rotateM(rotationMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
            program.setMatrices(tmpMatrix, matrix);
        } else if (shader == 0.0f && texture.maxValue == 0.0f) {
            program.setMatrices(mvpMatrix, matrix);
        } else {
            Matrix.setIdentityM(tmpMatrix, 0);
            Matrix.rotateM(rotationMatrix, 0, 180.0f, texture.maxValue, texture.minValue, 0.0f);
            program.setMatrices(tmpMatrix, matrix);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        //Clean up.
        GLES20.glDisableVertexAttribArray(program.positionLoc);
        GLES20.glDisableVertexAttribArray(program.texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);

        //Bind No FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Deletes the per-call copy so textures do not pile up across frames.
        GLES20.glDeleteTextures(1,new int[]{fboTex},0);
    }

    public void release() {
        ColorAdjustState texture = this.texture;
        int[] textureIds = new int[] { texture.id };


        EditorUtils.logDebugBuilderInt(EditorUtils.createBuilder("release texture:"),textureIds[0]);

        // An id of 0 is skipped. The SurfaceTexture and both programs are released after the
        // texture.
        if (textureIds[0] != 0) GLES20.glDeleteTextures(1, textureIds, 0);
        surfaceTexture.release();
        drawProgram.release();
        fboProgram.release();
    }

    /**
     * The SurfaceTexture is attached to texture.id, so that id must already name an external
     * texture when this constructor runs.
     */
    public VideoRenderer(int framebufferId, int width, int height , ColorAdjustState texture) {
        this.transformMatrix   = new float[16];
        this.mvpMatrix = new float[16];
        this.rotationMatrix = new float[16];

        LogUtils.logWarning(" new videoRenderer: "+this);

        drawProgram = new MirrorFadeProgram();
        this.fboProgram = new MirrorFadeProgram();
        this.texture = texture;

        // Resets the shared static array to identity. Every new instance does this.
        Matrix.setIdentityM(TEXTURE_COORDS, 0);
        // Create an identity matrix
        Matrix.setIdentityM(mvpMatrix, 0);

        surfaceTexture = new SurfaceTexture(texture.id);

        this.framebufferId = framebufferId;
        this.width = width;
        this.height = height;
    }
}
