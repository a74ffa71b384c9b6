/*
 * Draws the color texture attached to an offscreen framebuffer onto an output FrameTarget as one
 * alpha-blended, orthographically projected quad. The constructor creates that framebuffer at the
 * source size. draw binds whichever framebuffer is active to find its texture, switches to
 * out.frameBuffer, feeds the GlQuad vertex and texture buffers plus the MirrorFadeProgram
 * uniforms, then restores GL state. release deletes the framebuffer.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import app.render3.RenderManager;
import app.render4.FrameTarget;
import app.util6.LogUtils;
import app.gl.render.GlUtil;
import time.EditorUtils;

/**
 * 过渡效果渲染器
 * <p>
 * 将源帧缓冲的颜色纹理按淡入参数混合绘制到输出帧目标上。
 * <p>
 * 继承自Effect，实现GLES渲染逻辑
 */
public final class TransitionRenderer extends GlQuad {
    /** 镜像渲染程序 */
    public final MirrorFadeProgram program;
    
    /** 源变换状态 */
    public final TransformState source;
    
    /** OpenGL帧缓冲对象ID */
    public final int framebufferId;
    
    /** 绑定的帧缓冲ID */
    public int boundFramebuffer = 0;

    /** 投影矩阵 */
    public final float[] projectionMatrix = new float[16];
    
    /** MVP矩阵 */
    public final float[] mvpMatrix = new float[16];
    
    /** 单位矩阵 */
    public final float[] identityMatrix = new float[16];
    
    /** 淡入/淡出透明度 */
    public final float fadeAlpha = 1.0f;


    /**
     * 构造过渡效果渲染器
     *
     * @param source 源变换状态
     */
    public TransitionRenderer(TransformState source) {
        this.program = new MirrorFadeProgram();
        this.source = source;
        // Half-float color is used only when source.visible is true; otherwise the attachment is
        // 8-bit RGBA.
        int textureFormat = source.visible ? GLES30.GL_RGBA16F : GLES30.GL_RGBA8;
        this.framebufferId = GlUtil.createFramebuffer(source.width, source.height, textureFormat);
        Matrix.setIdentityM(identityMatrix, 0);
    }

    /**
     * 释放资源
     * <p>
     * 重置纹理区域并释放帧缓冲对象
     */
    public final void release() {
        LogUtils.logWarning(".....release......");
        setTexRect(0, 0, 1, 1);
        GlUtil.deleteFramebuffer(framebufferId);
    }

    /**
     * 执行过渡效果渲染
     *
     * @param out    输出帧目标
     * @param render 渲染管理器
     */
    public final void draw(FrameTarget out, RenderManager render) {
        int width = out.getScaledWidth();
        int height = out.getScaledHeight();
        // On a rejected size the method logs and returns before any GL call, so no state is
        // touched and nothing is drawn.
        if (!isValidSize(width, height)) {
            EditorUtils.logIntPair(width, height, "width and height should not null, but width is :", "\t height is: ");
            return;
        }
        // A nonzero boundFramebuffer takes over from the renderer's own framebuffer; 0 serves as
        // unset, since 0 is also GL's default framebuffer.
        int fbo = boundFramebuffer != 0 ? boundFramebuffer : framebufferId;

        long startTime = System.currentTimeMillis();

        GLES20.glViewport(0, 0, render.width, render.height);

        // Maps x from 0 to width and y from 0 to height onto clip space -1 to 1, so with width
        // 1080, x 540 lands at 0; the source matrix must therefore place the quad in scaled output
        // pixels.
        Matrix.orthoM(projectionMatrix, 0, 0, width, 0, height, -1, 1);

        // Projection times source matrix, so the source transform acts on vertices first.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, source.getMatrix(), 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);

        // 取出源帧缓冲上挂载的颜色纹理
        int[] param = new int[1];
        // The query reads color attachment 0 of the currently bound framebuffer, which is why fbo
        // is bound just before it.
        GLES20.glGetFramebufferAttachmentParameteriv(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME,
                param, 0);

        int mInputTextureId = param[0];

        // Rebinding to the output here is what keeps the quad from being drawn into the
        // framebuffer whose texture is being sampled.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, out.frameBuffer);

        // Draw
        program.use();

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending: result = src * srcAlpha + dst * (1 - srcAlpha).
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mInputTextureId);

        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(program.positionLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.positionLoc, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        texBuffer.position(0);
        GLES20.glEnableVertexAttribArray(program.texCoordLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // Stride 2 * 4 means two 4-byte floats per vertex, tightly packed, unlike the position
        // data, which uses GlQuad's vertexStride.
        GLES20.glVertexAttribPointer(program.texCoordLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, texBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        program.setMatrices(mvpMatrix, identityMatrix);
        GLES20.glUniform1f(program.getUniformLocation("mirrorWeight"), 0.0f);
        // fadeAlpha is fixed at 1, so fadeAmount is 1 - source.zoom; for example, zoom 0.25 gives
        // 0.75.
        GLES20.glUniform1f(program.getUniformLocation("fadeAmount"), fadeAlpha - source.zoom);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        long endTime = System.currentTimeMillis();

        // Attributes, the texture binding and blending are undone so later draws start clean;
        // out.frameBuffer stays bound.
        GLES20.glDisableVertexAttribArray(program.positionLoc);
        GLES20.glDisableVertexAttribArray(program.texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);

        // Reset state
        GLES20.glUseProgram(0);
    }



}
