/*
 * Compiles a compute shader that scans a histogram of maxRGB values held in a storage buffer, one
 * invocation per bin. It folds the non-empty bins into a maximum index, a minimum index and a
 * weighted sum in the same buffer. onInit looks up the histogramSize uniform, and the shader
 * divides by histogramSize - 1.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class HdrHistogramShader extends BaseFilterProgram {

    public int histogramSizeLocation;

    public HdrHistogramShader() {
        // Work groups are 16 wide along x, and the global x id is the bin index. atomicMax and
        // atomicMin only move the stored values toward the data, so whatever the buffer holds
        // before dispatch bounds the result. Each non-empty bin adds PQForward(idx /
        // (histogramSize - 1)) times histogramSize - 1 times its count, rounded. With
        // histogramSize 1024, bin 1023 holding 10 pixels gives PQForward(1.0) = 1.0 and adds
        // 10230, and bin 0 adds 0.
        super("#version 310 es\n" +
                "precision highp float;\n" +
                "precision highp int;\n" +
                "precision highp image2D;\n" +
                "layout(local_size_x = 16, local_size_y = 1) in;\n" +
                "layout (std430, binding = 0) buffer Data {\n" +
                "    int maximum_maxrgb_pixel_num_pq;\n" + // 像素最多亮度的像素数
                "    int maximum_maxrgb_pq;\n" + // 最大亮度，非线性
                "    int minimum_maxrgb_pq;\n" + // 最小亮度，非线性
                "    int average_maxrgb_pq;\n" + // 亮度总和 * (histogramSize - 1)
                "    int variance_maxrgb_pq_upper;\n" +
                "    int variance_maxrgb_pq_lower;\n" +
                "    float m_p;\n" +
                "    float m_a;\n" +
                "    float m_p_hdr;\n" +
                "    float m_a_hdr;\n" +
                "    float gap[22];\n" +
                "    int histogram[];\n" +
                "} ioData;\n" +
                "uniform int histogramSize;\n" +
                "float PQForward(float value) { // eotf\n" +
                "    const float a1 = (2610.0) / (4096.0 * 4.0);\n" +
                "    const float a2 = (2523.0 * 128.0) / 4096.0;\n" +
                "    const float b1 = (3424.0) / 4096.0;\n" +
                "    const float b2 = (2413.0 *  32.0) / 4096.0;\n" +
                "    const float b3 = (2392.0 *  32.0) / 4096.0;\n" +
                "    float tempValue = clamp(value, 0.0, 1.0);\n" +
                "    tempValue = pow(tempValue, (1.0 / a2));\n" +
                "    return (pow(max(0.0, (tempValue - b1)) / (b2 - b3 * tempValue), (1.0 / a1)));\n" +
                "}\n" +
                "void main() {\n" +
                "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n" +
                "    int idx = uv.x;\n" +
                "    int pixelNum = ioData.histogram[idx];\n" +
                "    if (pixelNum > 0) {\n" +
                "        // atomicMax(ioData.maximum_maxrgb_pixel_num_pq, pixelNum); // 像素最多亮度的像素数\n" +
                "        atomicMax(ioData.maximum_maxrgb_pq, idx); // 最大亮度，非线性\n" +
                "        atomicMin(ioData.minimum_maxrgb_pq, idx); // 最小亮度，非线性 0 <= minimum_maxrgb_pq <= maximum_maxrgb_pq <= (histogramSize - 1);\n" +
                "        float param = float(histogramSize - 1);\n" +
                "        atomicAdd(ioData.average_maxrgb_pq, int(PQForward(float(idx) / param) * param * float(pixelNum) + 0.5)); // 亮度总和 * (histogramSize - 1)，线性\n" +
                "    }\n" +
                "}\n");
    }

    @Override
    public void onInit() {
        // Uses the programId built by the base class; a missing uniform is reported through
        // checkLocation.
        histogramSizeLocation = GLES20.glGetUniformLocation(programId, "histogramSize");
        GlUtil.checkLocation(histogramSizeLocation, "histogramSize");
    }
}
