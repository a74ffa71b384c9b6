/*
 * Builds a fixed set of GL stages and buffers at construction, using sizes 512, 128 and 128. init
 * creates the six shader stages and fills a FrameConfig with a GL buffer, the tile size and an
 * RGBA16F texture. Only after all of that does it set initialized.
 */
package render2;

import android.opengl.GLES30;

import app.gl.render.GlUtil;

public final class RenderPipeline {
    public boolean initialized = false;
    public final int maxSize;
    public final int tileSize;
    public final int textureSize;
    public HistogramInitProgram stage1;
    public HistogramCompute stage2;
    public HdrHistogramShader stage3;
    public HistogramComputeProgram2 stage4;
    public HdrLutShaderProgram stage5;
    public BilinearScaleShader stage6;
    public FloatRect stage7;
    public FrameConfig buffers;
    public int counterL = 0;
    public int counterM = 0;
    public int counterN = 0;
    public int counterP = 0;

    public RenderPipeline() {
        this.maxSize = 512;
        this.tileSize = 128;
        this.textureSize = 128;
        init();
    }

    /**
     * Creates GL objects, so it needs a current GL context on the calling thread. Calling it again
     * replaces every stage and buffer field with new objects.
     */
    public final void init() {
        this.stage6 = new BilinearScaleShader();
        this.stage1 = new HistogramInitProgram();
        this.stage2 = new HistogramCompute();
        this.stage3 = new HdrHistogramShader();
        this.stage4 = new HistogramComputeProgram2();
        this.stage5 = new HdrLutShaderProgram();
        this.buffers = new FrameConfig();
        this.buffers.originX = GlUtil
                .createBuffer((this.tileSize + 32) * 4);
        this.buffers.originY = this.tileSize;
        this.buffers.rotation = GlUtil
                .createTexture(this.textureSize, this.textureSize, GLES30.GL_RGBA16F);
        this.initialized = true;
    }
}
