/*
 * Runs an exposure pass in place on a target: the id read from the target is copied into a fresh
 * texture, then the quad is drawn from that copy into the framebuffer of the same id using
 * ExposureFilterProgram with the current strength. GL bindings are reset and the temporary texture
 * deleted before returning.
 */
package render2;

import android.opengl.GLES20;

import app.render4.FrameTarget;
import time.EditorUtils;

public final class FrameDrawer extends GlQuad {
    public float strength = 0;

    public ExposureFilterProgram program;

    public int framebufferId;

    public int textureId;

    public final void drawFrame(int width, int height, FrameTarget target) {
        if (!isValidSize(width, height)) {
            EditorUtils.logIntPair(width, height, "width and height should not null, but width is :", "\t height is: ");
            return;
        }
        // An invalid size or an id of 0 ends the call before any GL state is touched.
        framebufferId = target.textureId;
        if (framebufferId == 0) {
            return;
        }
        EditorUtils.createBuilder("onDrawFrame@@@@111 mTexId:").append(textureId).append(" mFboId: ").append(framebufferId);
        // The copy is what gets sampled while the framebuffer is written, so source and
        // destination stay apart.
        textureId = copyFramebufferTexture(framebufferId, width, height);
        // 设置离屏显示相关属性
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, width, height);
        // 启用program
        program.use();
        // 激活并绑定纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // 设置顶点和纹理数据
        GLES20.glVertexAttribPointer(program.getPositionLocation(), 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(program.getPositionLocation());
        GLES20.glVertexAttribPointer(program.getTexCoordLocation(), 2, GLES20.GL_FLOAT, false, vertexStride, texBuffer);
        GLES20.glEnableVertexAttribArray(program.getTexCoordLocation());
        // 设置曝光参数
        program.applyEffect(strength);
        // 执行绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(program.getPositionLocation());
        GLES20.glDisableVertexAttribArray(program.getTexCoordLocation());
        // 清理并解绑资源
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Restoring program 0 and framebuffer 0 keeps later GL calls from drawing into the target,
        // and the per-call copy is deleted so textures do not pile up across frames.
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
    }

    public FrameDrawer(int fbo) {
        this.framebufferId = fbo;
        this.program = new ExposureFilterProgram(1);
    }
}
