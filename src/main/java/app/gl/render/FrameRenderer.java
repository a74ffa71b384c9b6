/*
 * Keeps the GPU state for a two-slot filter chain: slot 0 is an OES texture filter and slot 1 is a
 * shader that copies a 2D texture unchanged. init builds the coordinate buffers, drops any
 * previous filters, creates the media engine and registers both slots. prepareFramebuffers gives
 * slot 0 an offscreen framebuffer sized to the video frame, and gives both slots the view size as
 * their output size. updateCropCoordinates rewrites the buffers with center-crop texture
 * coordinates. The GL calls need the rendering thread's context to be current, as
 * RenderThread.initSurface arranges before calling init.
 */
package app.gl.render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.SparseArray;

import java.nio.FloatBuffer;

import ai.effects2.MediaExtractorWrapper;
import coords.GrsState;
import gl.filter.GlFilter;
import gl.filter.OesTextureFilter;
import preview.ScaleMode;

/**
 * GPU渲染管理器
 *
 */
public final class FrameRenderer {

    // 渲染管线管理器
    public final SparseArray<GlFilter> filters = new SparseArray<>();
    // GPU资源状态
    public boolean initialized = false;
    // 媒体引擎
    public MediaExtractorWrapper engine;
    // 缩放模式
    public final ScaleMode scaleMode = ScaleMode.DEFAULT;
    // 纹理坐标缓冲
    public FloatBuffer xBuffer;
    public FloatBuffer yBuffer;
    public FloatBuffer zBuffer;
    // 输出尺寸
    public int viewWidth;
    public int viewHeight;
    // 视频原始尺寸
    public int frameWidth;
    public int frameHeight;
    public int mirror;
    public int rotation;
    // 纹理坐标缓冲
    public FloatBuffer xCopyBuffer;
    public FloatBuffer yCopyBuffer;
    public FloatBuffer zCopyBuffer;

    /**
     * createBuffers runs first so the buffers exist before any crop update. releaseFilters then
     * deletes the old programs and empties the array before the two new slots are added.
     */
    public final void init(Context context) {
        createBuffers();
        releaseFilters();
        engine = new MediaExtractorWrapper(2);
        this.filters.put(0, new OesTextureFilter(context));
        // The vertex stage passes the position through and forwards the xy of the texture
        // coordinate; the fragment stage samples inputTexture there, so this slot draws its input
        // as it is.
        GlFilter glFilter = new GlFilter("attribute vec4 aPosition;                                  \n"+
                "attribute vec4 aTextureCoord;                              \n"+
                "varying vec2 textureCoordinate;                            \n"+
                "void main() {                                              \n"+
                "    gl_Position = aPosition;                               \n"+
                "    textureCoordinate = aTextureCoord.xy;                  \n"+
                "}                                                          \n", "precision mediump float;                                   \n"+
                "varying vec2 textureCoordinate;                            \n"+
                "uniform sampler2D inputTexture;                                \n"+
                "void main() {                                              \n"+
                "    gl_FragColor = texture2D(inputTexture, textureCoordinate); \n"+
                "}                                                          \n");
        this.filters.put(1, glFilter);
    }

    /**
     * Does nothing for a slot that is absent, so after releaseFilters and before init it is a
     * no-op.
     */
    public final void prepareFramebuffers() {
        for(int i = 0; i < 2; i++) {
            if (this.filters.get(i) != null) {
                // 只有第一个滤镜渲染到离屏帧缓冲
                if (i < 1) {
                    GlFilter filter = this.filters.get(i);
                    if (filter.initialized) {
                        // A framebuffer built for an older frame size is released here so that a
                        // buffer of the new size can be allocated.
                        if (filter.frameBuffers != null && (filter.frameWidth != frameWidth || filter.frameHeight != frameHeight)) {
                            filter.release();
                        }
                        if (filter.frameBuffers == null) {
                            // The size is recorded so the next call can tell whether the frame
                            // size changed.
                            filter.frameWidth = frameWidth;
                            filter.frameHeight = frameHeight;
                            int[] frameBuffers = new int[1];
                            filter.frameBuffers = frameBuffers;
                            int[] frameBufferTextures = new int[1];
                            filter.frameBufferTextures = frameBufferTextures;
                            GLES20.glGenFramebuffers(1, frameBuffers, 0);
                            GLES20.glGenTextures(1, frameBufferTextures, 0);
                            GLES20.glBindTexture(3553, frameBufferTextures[0]);
                            // Storage is sized to the frame and passed null data, so its contents
                            // stay undefined until something is drawn into it.
                            GLES20.glTexImage2D(3553, 0, 6408, frameWidth, frameHeight, 0, 6408, 5121, null);
                            GLES20.glTexParameterf(3553, 10240, 9729.0F);
                            GLES20.glTexParameterf(3553, 10241, 9729.0F);
                            GLES20.glTexParameterf(3553, 10242, 33071.0F);
                            GLES20.glTexParameterf(3553, 10243, 33071.0F);
                            GLES20.glBindFramebuffer(36160, frameBuffers[0]);
                            // Attaches the texture to the framebuffer, so drawing into that
                            // framebuffer fills the texture.
                            GLES20.glFramebufferTexture2D(36160, 36064, 3553, frameBufferTextures[0], 0);
                            // Both bindings are reset to 0, so later draws do not land in this
                            // framebuffer by accident.
                            GLES20.glBindTexture(3553, 0);
                            GLES20.glBindFramebuffer(36160, 0);
                            GlUtil.checkGlError();
                        }
                    }
                }
                // Every present slot, slot 1 included, gets the view size as its output size.
                GlFilter target = this.filters.get(i);
                target.outputWidth = viewWidth;
                target.outputHeight = viewHeight;
            }
        }
    }

    public final void releaseFilters() {
        for (int i = 0; i < 2; i++) {
            if (this.filters.get(i) != null) {
                GlFilter filter = this.filters.get(i);
                if (filter.initialized) {
                    // programId is set to -1 so a deleted program id is not reused.
                    GLES20.glDeleteProgram(filter.programId);
                    filter.programId = -1;
                }
                filter.release();
            }
        }
        // After clear, both slots are gone until init adds them again.
        filters.clear();
    }

    /**
     * Treats input as a 0/1 flag: 1 with value 0.1 gives 0.9, and 0 with value 0.1 gives 0.1.
     */
    public static float flipCoordinate(float input, float value) {
        return input != 0 ? 1.0F - value : value;
    }


    public final void updateCropCoordinates() {
        final float[] mirror = GrsState.y;
        final float[] rotation = GrsState.x;
        // Takes the larger ratio so the frame covers the whole view. Frame sizes must be nonzero;
        // a zero gives infinite ratios.
        float scale = Math.max((float)this.viewWidth / (float)this.frameWidth, (float)this.viewHeight / (float)this.frameHeight);
        float outputWidth = Math.round((float)this.frameWidth * scale);
        float outputHeight = Math.round((float)this.frameHeight * scale);
        float actualScaleX = outputWidth / (float)this.viewWidth;
        float actualScaleY = outputHeight / (float)this.viewHeight;
        // Example: a 1920x1080 frame in a 1080x1920 view gives scale 1.7778 and an output of
        // 3413x1920. actualScaleX is then 3.1602, so cropCoord1 = 0.3418 and cropCoord2 = 0.
        float cropCoord1 = (1.0F - 1.0F / actualScaleX) / 2.0F;
        float cropCoord2 = (1.0F - 1.0F / actualScaleY) / 2.0F;
        // GrsState.y must have at least 8 entries, read as (x, y) corner pairs. Each nonzero entry
        // becomes 1 - crop and each zero becomes crop; with the example above, x becomes 0.3418 or
        // 0.6582 and y becomes 0 or 1.
        float[] mirroredYCoords = new float[]{flipCoordinate(mirror[0], cropCoord1), flipCoordinate(mirror[1], cropCoord2),
                flipCoordinate(mirror[2], cropCoord1), flipCoordinate(mirror[3], cropCoord2),
                flipCoordinate(mirror[4], cropCoord1), flipCoordinate(mirror[5], cropCoord2),
                flipCoordinate(mirror[6], cropCoord1), flipCoordinate(mirror[7], cropCoord2)};
        // The buffers are null after releaseBuffers, so they are rebuilt before they are written.
        if (this.xBuffer == null || this.yBuffer == null) {
            createBuffers();
        }
        this.xBuffer.clear();
        // position(0) rewinds the buffer so a GL reader starts at the first coordinate.
        this.xBuffer.put(rotation).position(0);
        this.yBuffer.clear();
        this.yBuffer.put(mirroredYCoords).position(0);
    }

    public final void createBuffers() {
        // Old buffers are dropped first, so calling this again replaces them.
        this.releaseBuffers();
        this.xBuffer = GlUtil.toFloatBuffer(GrsState.x);
        this.yBuffer = GlUtil.toFloatBuffer(GrsState.y);
        this.zBuffer = GlUtil.toFloatBuffer(GrsState.z);
        this.xCopyBuffer = GlUtil.toFloatBuffer(GrsState.x);
        this.yCopyBuffer = GlUtil.toFloatBuffer(GrsState.y);
        this.zCopyBuffer = GlUtil.toFloatBuffer(GrsState.z);
    }

    public final void releaseBuffers() {
        if (this.xCopyBuffer != null) {
            // clear only resets position and limit; setting the field to null is what drops the
            // buffer.
            this.xCopyBuffer.clear();
            this.xCopyBuffer = null;
        }
        if (this.yCopyBuffer != null) {
            this.yCopyBuffer.clear();
            this.yCopyBuffer = null;
        }
        if (this.xBuffer != null) {
            this.xBuffer.clear();
            this.xBuffer = null;
        }
        if (this.yBuffer != null) {
            this.yBuffer.clear();
            this.yBuffer = null;
        }
    }


}
