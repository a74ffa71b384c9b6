/*
 * Zoom-blur transition drawn with raw GLES20 calls. The first d call builds a FilterState around
 * that target's framebuffer. Each call then turns the playback position into a progress value and
 * binds the two input textures and the ZoomBlurTransition program. It draws a triangle strip into
 * the state's framebuffer and then deletes both inputs. The two input texture names arrive through
 * setSize, and the output size comes from the RenderManager found for x.
 */
package app.effect;

import android.opengl.GLES20;

import app.render3.RenderManager;
import app.render4.FrameTarget;
import app.util6.LogUtils;
import app.util6.MediaUtils;

import ce.SizeAware;

import app.gl.render.GlUtil;

import render2.FilterState;
import render2.ZoomBlurTransition;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;
import java.nio.Buffer;

import time.EditorUtils;

/**
 * 缩放特效实现类
 */
public final class ZoomEffect extends HVEEffect implements SizeAware {

    public FilterState renderer;
    public int frameWidth;
    public int frameHeight;

    public ZoomEffect(WeakReference<HuaweiVideoEditor> reference, a_2 callback) {
        super(reference, callback, HVEEffectType.TRANSITION);
        L(0, "zoomMode");
    }

    @Override
    public final void d(long positionUs, FrameTarget target) {
        // The renderer is built only on the first call, with that call's target framebuffer, so
        // framebuffers of later targets are never used.
        if (renderer == null) {
            int zoomMode = C("zoomMode");
            renderer = new FilterState(target.frameBuffer, zoomMode);
        }

        float duration = p() - f();
        FilterState filter = renderer;
        // progress advanced per 33 ms frame, derived from the effect duration
        if (duration != 0.0F) {
            // With p() - f() = 2000 the step is 1000 / 50000 = 0.02. A zero difference keeps the
            // previous step instead of dividing by zero.
            filter.step = 1000.0F / (duration * 25.0F);
        }

        int width = frameWidth;
        int height = frameHeight;
        // The two values from setSize are stored in writeIndex and readIndex, which are bound
        // below as textures on units 0 and 1.
        filter.writeIndex = width;
        filter.readIndex = height;
        float interval = (filter.timestamp = positionUs - f()) * 1.0F / 33.0F;
        EditorUtils.createBuilder("calculateInterval mCurrentPosition:").append(filter.timestamp).append("\t interval is: ").append(interval);
        // Gain resets to 0 on the call after it reaches 1; otherwise it is interval times step.
        // For example, 330 past f() gives interval 10, and with step 0.02 that gives gain 0.2.
        filter.gain = filter.gain >= 1.0F ? 0.0F : interval * filter.step;
        EditorUtils.createBuilder("calculateInterval mProgress:").append(filter.gain);

        RenderManager manager = MediaUtils.getEditorService(x);
        // Without a RenderManager the method returns before drawing and before the texture
        // deletions at the end, after gain has already been updated.
        if (manager == null) {
            LogUtils.logError("onDrawFrame failed , renderManager is null");
            return;
        }

        FilterState zoomFilter = renderer;
        int renderWidth = manager.width;
        int renderHeight = manager.height;
        // Drawing goes into the framebuffer named by the state's channels field, with a viewport
        // sized to the manager's width and height rather than to the target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, zoomFilter.channels);
        GLES20.glViewport(0, 0, renderWidth, renderHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        ZoomBlurTransition transition = zoomFilter.buffer;
        transition.use();

        // 绑定输入纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, zoomFilter.readIndex);
        GLES20.glUniform1i(transition.inputTexture2Location, 1);
        // Unit 0 is activated last, so it remains the active unit. Each sampler uniform takes the
        // unit index, not the texture name.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, zoomFilter.writeIndex);
        GLES20.glUniform1i(transition.inputTextureLocation, 0);

        // 设置参数
        float gain = zoomFilter.gain;
        GLES20.glUniform1f(transition.progressLocation, gain);
        GlUtil.checkGlError("glUniform1f");

        GLES20.glUniform1f(transition.zoomQuicknessLocation, 0.0f);
        GlUtil.checkGlError("glUniform1f");

        GLES20.glUniform1i(transition.inputHeightLocation, renderHeight);
        GlUtil.checkGlError("glUniform1i");
        GLES20.glUniform1i(transition.inputWidthLocation, renderWidth);
        GlUtil.checkGlError("glUniform1i");

        // 设置顶点数据
        ((Buffer) zoomFilter.vertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(transition.positionLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(transition.positionLocation, 2, GLES20.GL_FLOAT, false, zoomFilter.vertexStride, zoomFilter.vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        // 设置纹理坐标
        ((Buffer) zoomFilter.texBuffer).position(0);
        GLES20.glEnableVertexAttribArray(transition.texCoordLocation);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // A stride of 8 bytes is two 4-byte floats per texture coordinate.
        GLES20.glVertexAttribPointer(transition.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, zoomFilter.texBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, zoomFilter.vertexCount);

        // 清理状态
        GLES20.glDisableVertexAttribArray(transition.positionLocation);
        GLES20.glDisableVertexAttribArray(transition.texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // 销毁缓存纹理
        int[] textures = {zoomFilter.writeIndex};
        GLES20.glDeleteTextures(1, textures, 0);
        textures[0] = zoomFilter.readIndex;
        GLES20.glDeleteTextures(1, textures, 0);
    }

    @Override
    public final void setSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    @Override
    public final void release() {
        LogUtils.logWarning("release");
    }

}
