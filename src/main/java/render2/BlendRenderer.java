/*
 * Blends a layer over the current contents of a shared framebuffer, using a shader whose formula
 * is chosen by settings.flipMode. Each draw copies the framebuffer into a temporary texture and
 * rebuilds the program if flipMode has changed. It then draws the inherited quad with the attached
 * texture and the copy, using settings.zoom as alpha and settings.getMatrix() under an
 * orthographic projection. Finally it restores GL state and deletes the copy.
 */
package render2;

import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.render3.RenderManager;
import app.render4.FrameTarget;
import app.gl.render.GlUtil;
import time.EditorUtils;

public final class BlendRenderer extends GlQuad {
    public final TransformState settings;
    public int blendTextureId;
    public int baseTextureId;
    public final float[] programMatrix = new float[16];
    public final float[] modelMatrix = new float[16];

    public BlendShaderProgram program;
    /**
     * Holds the flipMode the current program was built for; draw compares it with settings to
     * detect a change.
     */
    public int blendMode;

    public BlendRenderer(TransformState settings) {
        blendMode = settings.flipMode;
        program = new BlendShaderProgram(blendExpression(blendMode));

        this.settings = settings;
    }

    public final void draw(FrameTarget sharedFrameBuffer, RenderManager renderConfig) {
        final int texWidth = sharedFrameBuffer.getScaledWidth();
        final int texHeight = sharedFrameBuffer.getScaledHeight();
        final int fboId = sharedFrameBuffer.textureId;

        // An invalid size is logged and skips the draw before any framebuffer is bound; a
        // textureId of 0 also skips it.
        if (!GlQuad.isValidSize(texWidth, texHeight)) {
            EditorUtils.logIntPair(texWidth, texHeight, "width and height should not null, but width is :", "\t height is: ");
            return;
        }

        if (fboId == 0) {
            return;
        }

        //get current fbo texture id
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sharedFrameBuffer.frameBuffer);
        int[] value = new int[1];
        // Asks GL which texture object is attached as colour attachment 0 of the bound
        // framebuffer; that texture becomes the base input of the blend shader.
        GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, value, 0);
        baseTextureId = value[0];

        //create input texture
        boolean bufferWasHdr = sharedFrameBuffer.renderMode == 1;
        // renderMode 1 picks the first of the two formats for the copy texture, and any other
        // value picks the second.
        int textureFormat = bufferWasHdr ? 0x881A : 0x8058;
        blendTextureId = GlUtil.createTexture(texWidth, texHeight, textureFormat);

        //copy background texture
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sharedFrameBuffer.frameBuffer);

        // The copy below writes into the texture bound to GL_TEXTURE_2D and reads from the bound
        // framebuffer, so both binds must come before it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTextureId);

        // Copies the texWidth by texHeight region at the origin into level 0 of the new texture,
        // taking a snapshot of the framebuffer before anything is drawn over it.
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0, texWidth, texHeight);

        GLES20.glViewport(0, 0, renderConfig.width, renderConfig.height);

        //update blend program
        if (blendMode != settings.flipMode) {
            blendMode = settings.flipMode;
            program.release();
            program = new BlendShaderProgram(blendExpression(blendMode));
        }

        program.use();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        program.setBlendTexture(blendTextureId);
        program.setBaseTexture(baseTextureId);
        program.setAlpha(settings.zoom);

        // Maps pixel coordinates onto clip space, x over 0..texWidth and y over 0..texHeight onto
        // -1..1; with texWidth 1920, x 960 lands on 0. The product is projection times settings
        // matrix, so the settings matrix acts on vertices first.
        Matrix.orthoM(programMatrix, 0, 0, texWidth, 0, texHeight, -1, 1);
        Matrix.multiplyMM(modelMatrix, 0, programMatrix, 0, settings.getMatrix(), 0);

        GLES20.glUniformMatrix4fv(program.mvpLocation, 1, false, modelMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");

        int position = program.getAttribLocation("aPosition");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        int textureCoordinate = program.getAttribLocation("aTextureCoord");
        GLES20.glVertexAttribPointer(textureCoordinate, 2, GLES20.GL_FLOAT, false, vertexStride, texBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinate);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("draw");

        // Resets attribute arrays, texture binding, active unit, program and blend state so that
        // later passes start from defaults.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES10.glActiveTexture(GLES10.GL_TEXTURE0);

        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);

        // The copy texture is deleted on every draw, so the next draw creates a new one at
        // whatever size the buffer has then.
        GlUtil.deleteTexture(blendTextureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Returns a GLSL expression over the variables base and blend for a mode id. Ids 1 to 10 pick
     * a formula, and any other id returns blend unchanged. For example, with base 0.5 and blend
     * 0.4, id 3 gives 0.2 and id 4 gives 1 - 0.5 * 0.6 = 0.7.
     */
    public static String blendExpression(int flipId) {
        String value = "";
        switch (flipId) {
            case 1:
                //变亮
                value = "max(blend, base)";
                break;
            case 2:
                //变暗
                value = "min(blend, base)";
                break;
            case 3:
                //正片叠底
                value = "(base * blend)";
                break;
            case 4:
                //滤色
                value = "(1.0 - ((1.0 - base) * (1.0 - blend)))";
                break;
            case 5:
                //叠加
                value = "(base < 0.5 ? (2.0 * base * blend) : (1.0 - 2.0 * (1.0 - base) * (1.0 - blend))) ";
                break;
            case 6:
                //柔光
                value = "((blend < 0.5) ? (2.0 * base * blend + base * base * (1.0 - 2.0 * blend)) : (sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend)))";
                break;
            case 7:
                //强光
                value = "(blend < 0.5 ? (2.0 * blend * base) : (1.0 - 2.0 * (1.0 - blend) * (1.0 - base))) ";
                break;
            case 8:
                //颜色减淡
                value = "((blend == 1.0) ? blend : min(base / (1.0 - blend), 1.0))";
                break;
            case 9:
                //颜色加深
                value = "((blend == 0.0) ? blend : max((1.0 - ((1.0 - base) / blend)), 0.0))";
                break;
            case 10:
                //线性加深
                value = "max(base + blend - 1.0, 0.0)";
                break;
            default:
                //正常
                value = "blend";
                break;
        }
        return value;
    }
}
