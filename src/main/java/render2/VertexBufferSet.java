/*
 * Owns the GL objects of a luminance analysis chain: a 16-byte shader storage buffer, a 256 by 1
 * texture, and scale, histogram, mean luminance and LUT programs. The constructor creates all of
 * them through init, so it needs a current GL context with GLES 3.1 for the storage buffer;
 * release deletes them, and ready tells which of the two ran last.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES31;

import app.gl.render.GlUtil;

import java.nio.ByteBuffer;

public final class VertexBufferSet {
    public int bufferSize;

    /**
     * IntRect fields are reused as handles: left is the storage buffer id, width the texture id
     * and height its 256 entries.
     */
    public IntRect bufferHolder;

    public HistogramComputeProgram histogramProgram;

    public MeanLuminanceProgram meanLuminanceProgram;

    public LutGenerator lutGenerator;

    public BilinearScaleShader scaleShader;

    /**
     * Deleted by release only when positive.
     */
    public int sourceTexture = 0;

    public int sourceWidth = 0;

    public int sourceHeight = 0;

    public boolean ready = false;

    public VertexBufferSet() {
      init();
    }

    public final void init() {
        bufferSize = 16;
        scaleShader = new BilinearScaleShader();
        // 创建直方图计算 shader
        histogramProgram = new HistogramComputeProgram();

        // 创建均值 shader
        meanLuminanceProgram = new MeanLuminanceProgram();

        // 创建 LUT shader
        lutGenerator = new LutGenerator();
        bufferHolder = new IntRect();
        // 创建 SSBO
        bufferHolder.left = GlUtil.createBuffer(bufferSize);
        // 分配显存
        int bufferSize = this.bufferSize;
        int target = GLES31.GL_SHADER_STORAGE_BUFFER;
        GLES20.glBindBuffer(target, bufferHolder.left);
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        GLES20.glBufferSubData(target, 0, bufferSize, buffer);
        GlUtil.checkGlError("glBufferSubData");
        GLES20.glBindBuffer(target, 0);

        // 创建 LUT
        IntRect holder = bufferHolder;
        holder.width = GlUtil.createTexture(256, 1, 34842);
        holder.height = 256;

        // 标记就绪
        ready = true;
    }

    /**
     * Each handle is zeroed and each program reference nulled after freeing, so a second call
     * finds nothing to free.
     */
    public final void release() {
        // 释放 SSBO
        if (bufferHolder.left != 0) {
            if (bufferHolder.left != 0) {
                int[] buffers = { bufferHolder.left };
                GLES20.glDeleteBuffers(1, buffers, 0);
            }
            bufferHolder.left = 0;
        }
        // 释放 LUT 纹理
        if (bufferHolder.width > 0) {
            GlUtil.deleteTexture(bufferHolder.width);
            bufferHolder.width = 0;
        }
        // 释放源纹理
        if (sourceTexture > 0) {
            GlUtil.deleteTexture(sourceTexture);
            sourceTexture = 0;
        }
        // 释放缩放着色器
        if (scaleShader != null) {
            scaleShader.release();
            scaleShader = null;
        }
        // 释放直方图计算 shader
        if (histogramProgram != null) {
            histogramProgram.release();
            histogramProgram = null;
        }
        // 释放均值 shader
        if (meanLuminanceProgram != null) {
            meanLuminanceProgram.release();
            meanLuminanceProgram = null;
        }
        // 释放 LUT shader
        if (lutGenerator != null) {
            lutGenerator.release();
            lutGenerator = null;
        }
        // 标记未就绪
        ready = false;
    }
}
