/*
 * Single-invocation compute shader that turns the accumulated sum in a storage buffer into mean =
 * exp(-sum / 4096 * 10 / (totalPixelNum - empty)). It then zeroes sum and empty, so it must run
 * after the pass that fills them and before the next accumulation. For example, sum 40960 over 100
 * pixels with none empty gives p = -1 and a mean of about 0.368.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class MeanLuminanceProgram extends ComputeProgram {
    public int totalPixelNumLocation;

    public MeanLuminanceProgram() {
        super("#version 310 es\n" +
                "precision highp float;\n" +
                "precision highp int;\n" +
                "precision highp image2D;\n" +

                "layout(local_size_x = 1, local_size_y = 1, local_size_z = 1) in;\n" +

                "layout (std430, binding = 0) buffer Data {\n" +
                "    uint sum;\n" +
                "    float mean;\n" +
                "    uint empty;\n" +
                "} ioData;\n" +

                "uniform int totalPixelNum;\n" +

                "void main()\n" +
                "{\n" +
                "    float p = -float(ioData.sum) / 4096.0 * 10.0 / (float(totalPixelNum) - float(ioData.empty));\n" +
                "    ioData.mean = exp(p);\n" +
                "    ioData.sum = uint(0);\n" +
                "    ioData.empty = uint(0);\n" +
                "}\n");
    }

    @Override
    public final void onInit() {
        totalPixelNumLocation = GLES20.glGetUniformLocation(programId, "totalPixelNum");
        GlUtil.checkLocation(totalPixelNumLocation, "totalPixelNum");
    }
}
