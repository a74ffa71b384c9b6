/*
 * Compute shader that writes initial values into an int storage buffer: each invocation sets one
 * entry to 0, except index 2, which gets histogramSize - 1.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class HistogramInitProgram extends BaseFilterProgram {
    public int histogramSizeLocation;

    public HistogramInitProgram() {
        // Workgroups are 16 wide in x, so only the indices reached by the dispatched invocations
        // are written; with histogramSize 1024, data[2] becomes 1023.
        super("#version 310 es\n" +
                "precision highp float;\n" +
                "precision highp int;\n" +

                "layout(local_size_x = 16, local_size_y = 1) in;\n" +

                "layout (std430, binding = 0) buffer Data {\n" +
                "    int data[]; // 2: minimum_maxrgb_pq\n" +
                "} outData;\n" +

                "uniform int histogramSize;\n" +

                "void main()\n" +
                "{\n" +
                "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n" +
                "    int idx = uv.x;\n" +
                "    int initValue = (idx == 2) ? (histogramSize - 1) : 0;\n" +
                "    outData.data[idx] = initValue;\n" +
                "}\n");
    }

    @Override
    public final void onInit() {
        histogramSizeLocation = GLES20.glGetUniformLocation(programId, "histogramSize");
        GlUtil.checkLocation(histogramSizeLocation, "histogramSize");
    }
}
