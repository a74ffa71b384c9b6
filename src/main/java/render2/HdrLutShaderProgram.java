/*
 * Runs a compute shader that turns luminance statistics in a shader storage buffer into two
 * tone-curve parameters, m_p and m_a, and writes them back into the same buffer. Each work group
 * is a single invocation, and its x index picks the output. Index 0 writes m_p and m_a and, while
 * lutTarget is 0, uses the SDR constants; any other index uses the HDR constants and writes
 * m_p_hdr and m_a_hdr. onInit caches the four uniform locations, and bindParams fills them from a
 * FrameConfig, binds the buffer and sets the group count.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import app.gl.render.GlUtil;

public final class HdrLutShaderProgram extends BaseFilterProgram {
    /**
     * Uniform locations filled by onInit and read by bindParams.
     */
    public int histogramSizeLocation;
    public int maxMasteringLocation;
    public int maxDisplayLocation;
    public int lutTargetLocation;
    /**
     * The std430 buffer at binding 0 opens with six ints and four floats (40 bytes), and gap[22]
     * adds 88 bytes, so histogram starts at byte 128. Integer statistics are divided by
     * histogramSize - 1; with 1024 bins, an average of 512 gives about 0.5. For SDR that value
     * stays inside tpl0..tph0, so w0 = 0.8 and the first m_p = 6 + (3.5 - 6) * 0.8 = 4.
     */
    public HdrLutShaderProgram() {
        // The two luminance uniforms are clamped to 0..10000, divided by 10000 and passed through
        // PQInverse. max_lum weights maximum, average and variance by 0.2, 0.8 and 0.4, is clamped
        // between 0.5081 and the mastering peak, then raised to at least the display peak. Where
        // max_lum falls between tpl1 and tph1 adds a delta to m_p. With every k and m_n at 1, fl =
        // (m_p L / ((m_p - 1) L + 1))^2.4 and m_a = maxDisplayPq / fl, so at L = 1 fl is 1 and m_a
        // equals the display peak in PQ.
        super(
                "#version 310 es\n" +
                        "precision highp float;\n" +
                        "precision highp int;\n" +
                        "precision highp image2D;\n" +
                        "layout(local_size_x = 1, local_size_y = 1) in;\n" +
                        "layout (std430, binding = 0) buffer Data {\n" +
                        "    int maximum_maxrgb_pixel_num_pq;\n" +
                        "    int maximum_maxrgb_pq;\n" +
                        "    int minimum_maxrgb_pq;\n" +
                        "    int average_maxrgb_pq;\n" +
                        "    int variance_maxrgb_pq_upper;\n" +
                        "    int variance_maxrgb_pq_lower;\n" +
                        "    float m_p;\n" +
                        "    float m_a;\n" +
                        "    float m_p_hdr;\n" +
                        "    float m_a_hdr;\n" +
                        "    float gap[22];\n" +
                        "    int histogram[];\n" +
                        "} ioData;\n" +
                        "uniform int maxDisplayMasteringLuminance;\n" +
                        "uniform int maxDisplayLuminance;\n" +
                        "uniform int histogramSize;\n" +
                        "uniform int lutTarget; // 0-sdr 1-hdr\n" +
                        "float PQInverse(float value) {\n" +
                        "    const float a1 = (2610.0) / (4096.0 * 4.0);\n" +
                        "    const float a2 = (2523.0 * 128.0) / 4096.0;\n" +
                        "    const float b1 = (3424.0) / 4096.0;\n" +
                        "    const float b2 = (2413.0 *  32.0) / 4096.0;\n" +
                        "    const float b3 = (2392.0 *  32.0) / 4096.0;\n" +
                        "    float tempValue = clamp(value, 0.0, 1.0);\n" +
                        "    tempValue = pow(tempValue, a1);\n" +
                        "    return (pow(((b2 * tempValue + b1) / (1.0 + b3 * tempValue)), a2));\n" +
                        "}\n" +
                        "const float pValueH0Sdr = 3.5;\n" +
                        "const float pValueL0Sdr = 6.0;\n" +
                        "const float tph0Sdr = 0.6;\n" +
                        "const float tpl0Sdr = 0.1;\n" +
                        "const float pDeltaH1Sdr = 0.6;\n" +
                        "const float pDeltaL1Sdr = 0.3;\n" +
                        "const float tph1Sdr = 0.75;\n" +
                        "const float tpl1Sdr = 0.67;\n" +
                        "const float pValueH0Hdr = 3.5;\n" +
                        "const float pValueL0Hdr = 4.0;\n" +
                        "const float tph0Hdr = 0.6;\n" +
                        "const float tpl0Hdr = 0.3;\n" +
                        "const float pDeltaH1Hdr = 0.6;\n" +
                        "const float pDeltaL1Hdr = 0.0;\n" +
                        "const float tph1Hdr = 0.9;\n" +
                        "const float tpl1Hdr = 0.75;\n" +
                        "const float a = 0.4;\n" +
                        "const float b = 0.2;\n" +
                        "const float minDisplay = 0.5081;\n" +
                        "const float minDisplayPq = 0.0;\n" +
                        "const float m_m = 2.4;\n" +
                        "const float m_n = 1.0;\n" +
                        "const float k1 = 1.0;\n" +
                        "const float k2 = 1.0;\n" +
                        "const float k3 = 1.0;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    float pValueH0, pValueL0, tph0, tpl0, pDeltaH1, pDeltaL1, tph1, tpl1;\n" +
                        "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n" +
                        "    int idx = uv.x;\n" +
                        "    if (idx == 0 && lutTarget == 0) { // sdr\n" +
                        "        pValueH0 = pValueH0Sdr; pValueL0 = pValueL0Sdr; tph0 = tph0Sdr; tpl0 = tpl0Sdr;\n" +
                        "        pDeltaH1 = pDeltaH1Sdr; pDeltaL1 = pDeltaL1Sdr; tph1 = tph1Sdr; tpl1 = tpl1Sdr;\n" +
                        "    } else { // hdr\n" +
                        "        pValueH0 = pValueH0Hdr; pValueL0 = pValueL0Hdr; tph0 = tph0Hdr; tpl0 = tpl0Hdr;\n" +
                        "        pDeltaH1 = pDeltaH1Hdr; pDeltaL1 = pDeltaL1Hdr; tph1 = tph1Hdr; tpl1 = tpl1Hdr;\n" +
                        "    }\n" +
                        "    float param = float(histogramSize - 1);\n" +
                        "    // \u521d\u7b97m_p\n" +
                        "    float avgL = float(ioData.average_maxrgb_pq) / param;\n" +
                        "    avgL = clamp(avgL, tpl0, tph0);\n" +
                        "    float w0 = (avgL - tpl0) / (tph0 - tpl0);\n" +
                        "    float m_p = mix(pValueL0, pValueH0, w0);\n" +
                        "    // \u77eb\u6b63max_lum\n" +
                        "    float maxMasterDisplayPq = float(clamp(maxDisplayMasteringLuminance, 0, 10000)) / 10000.0;\n" +
                        "    float maxDisplayPq = float(clamp(maxDisplayLuminance, 0, 10000)) / 10000.0;\n" +
                        "    maxMasterDisplayPq = PQInverse(maxMasterDisplayPq);\n" +
                        "    maxDisplayPq = PQInverse(maxDisplayPq);\n" +
                        "    float maximum_maxrgb = float(ioData.maximum_maxrgb_pq) / param;\n" +
                        "    float average_maxrgb = float(ioData.average_maxrgb_pq) / param;\n" +
                        "    float variance_maxrgb = float(ioData.variance_maxrgb_pq_upper - ioData.variance_maxrgb_pq_lower) / param;\n" +
                        "    variance_maxrgb = max(variance_maxrgb, 0.0);\n" +
                        "    float max1 = b * maximum_maxrgb + a * 2.0 * average_maxrgb + (1.0 - a - b) * variance_maxrgb;\n" +
                        "    float max_lum = clamp(max1, minDisplay, maxMasterDisplayPq);\n" +
                        "    max_lum = max(max_lum, maxDisplayPq);\n" +
                        "    // \u66f4\u65b0m_p\n" +
                        "    float w1 = clamp((max_lum - tpl1) / (tph1 - tpl1), 0.0, 1.0);\n" +
                        "    m_p = m_p + mix(pDeltaL1, pDeltaH1, w1);\n" +
                        "    // \u8ba1\u7b97m_a\n" +
                        "    float lmn = pow(max_lum, m_n);\n" +
                        "    float fl = pow((m_p * lmn) / ((k1 * m_p - k2) * lmn + k3), m_m);\n" +
                        "    float m_a = (maxDisplayPq - minDisplayPq) / fl;\n" +
                        "    if (idx == 0) { // sdr\n" +
                        "        ioData.m_a = m_a; ioData.m_p = m_p;\n" +
                        "    } else { // hdr\n" +
                        "        ioData.m_a_hdr = m_a; ioData.m_p_hdr = m_p;\n" +
                        "    }\n" +
                        "}\n"
        );
    }

    /**
     * Each lookup is checked with GlUtil.checkLocation right away, passing the name of the uniform
     * just looked up.
     */
    @Override
    public final void onInit() {
        histogramSizeLocation = GLES20.glGetUniformLocation(programId, "histogramSize");
        GlUtil.checkLocation(histogramSizeLocation, "histogramSize");
        maxMasteringLocation = GLES20.glGetUniformLocation(programId, "maxDisplayMasteringLuminance");
        GlUtil.checkLocation(maxMasteringLocation, "maxDisplayMasteringLuminance");
        maxDisplayLocation = GLES20.glGetUniformLocation(programId, "maxDisplayLuminance");
        GlUtil.checkLocation(maxDisplayLocation, "maxDisplayLuminance");
        lutTargetLocation = GLES20.glGetUniformLocation(programId, "lutTarget");
        GlUtil.checkLocation(lutTargetLocation, "lutTarget");
    }

    /**
     * glUniform calls apply to the program in use, so this must run after the program is made
     * current. The FrameConfig fields map as follows: timeoutMs to mastering luminance, delayMs to
     * display luminance, originY to histogram size, and originX to the buffer bound at index 0,
     * matching binding = 0 in the shader.
     */
    public final void bindParams(FrameConfig bindCache) {
        GLES20.glUniform1i(maxMasteringLocation, bindCache.timeoutMs);
        GLES20.glUniform1i(maxDisplayLocation, bindCache.delayMs);
        GLES20.glUniform1i(histogramSizeLocation, bindCache.originY);
        // lutTarget is always 0 here, so invocation 0 takes the SDR constants and any other
        // invocation takes the HDR ones.
        GLES20.glUniform1i(lutTargetLocation, 0);
        GLES30.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 0, bindCache.originX);
        // A volume of 0 asks for one group, otherwise two. With a 1 by 1 local size, two groups in
        // x run idx 0 and 1, filling both the SDR and HDR fields.
        setGroupCount(bindCache.volume == 0 ? 1 : 2, 1);
    }
}
