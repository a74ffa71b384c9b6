/*
 * Counts, on the GPU, the pixels of an RGBA16F image per bin of a histogram of max(R, G, B). Each
 * invocation of a 16 by 8 work group reads one pixel, optionally converts it to PQ, and atomically
 * increments the matching int in a shader-storage buffer. onInit fetches the four uniform
 * locations once the program exists. dispatch then uploads the uniforms, binds the buffer and the
 * image, and launches enough groups to cover the image.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import app.gl.render.GlUtil;

public final class HistogramCompute extends ComputeProgram {
    public int uHistogramSize;
    public int uBinWidth;
    public int uBinHeight;
    public int uHlgFlag;

    public HistogramCompute() {
        // In the buffer, the ten 4-byte scalars plus gap[22] take 32 words, so under std430 the
        // histogram starts at byte 128. hlgFlag 1 treats input as HLG, 2 as gamma 2.2, and any
        // other value as already PQ-coded.
        super("#version 310 es\n" +
                "precision highp float;\n" +
                "precision highp int;\n" +
                "precision highp image2D;\n" +
                "precision mediump iimage2D;\n" +
                "layout(local_size_x = 16, local_size_y = 8) in;\n" +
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
                "layout (rgba16f, binding = 1) coherent uniform readonly image2D inTex;\n" +
                "uniform int binWidth;\n" +
                "uniform int binHeight;\n" +
                "uniform int histogramSize;\n" +
                "uniform int hlgFlag;\n" +
                "vec3 PQInverse3(vec3 rgb) {\n" +
                "    const float a1 = (2610.0) / (4096.0 * 4.0);\n" +
                "    const float a2 = (2523.0 * 128.0) / 4096.0;\n" +
                "    const float b1 = (3424.0) / 4096.0;\n" +
                "    const float b2 = (2413.0 * 32.0) / 4096.0;\n" +
                "    const float b3 = (2392.0 * 32.0) / 4096.0;\n" +
                "    vec3 tempValue = clamp(rgb, 0.0, 1.0);\n" +
                "    tempValue = pow(tempValue, vec3(a1));\n" +
                "    return (pow(((b2 * tempValue + b1) / (1.0 + b3 * tempValue)), vec3(a2)));\n" +
                "}\n" +
                "float HLGForward(float value) {\n" +
                "    const float a = 0.17883277;\n" +
                "    const float b = 0.28466892;\n" +
                "    const float c = 0.55991073;\n" +
                "    float ret = clamp(value, 0.0, 1.0);\n" +
                "    if (ret <= 0.5) { ret = ret * ret / 3.0; } \n" +
                "    else { ret = (exp((ret - c) / a) + b) / 12.0; }\n" +
                "    return ret;\n" +
                "}\n" +
                "vec3 HLGForward3(vec3 value) {\n" +
                "    float r = HLGForward(value.r);\n" +
                "    float g = HLGForward(value.g);\n" +
                "    float b = HLGForward(value.b);\n" +
                "    return vec3(r, g, b);\n" +
                "}\n" +
                "vec3 HLGtoLinearLumin1000(vec3 value) {\n" +
                "    vec3 ret = HLGForward3(value);\n" +
                "    float y = dot(ret, vec3(0.2627, 0.6780, 0.0593));\n" +
                "    float yScale = pow(y, 0.2);\n" +
                "    ret = ret * yScale;\n" +
                "    ret = clamp(ret, 0.0, 1.0);\n" +
                "    return ret;\n" +
                "}\n" +
                "vec3 HLGtoPQ(vec3 rgb) {\n" +
                "    vec3 linear = HLGtoLinearLumin1000(rgb);\n" +
                "    vec3 ret = PQInverse3(linear * 0.1);\n" +
                "    return ret;\n" +
                "}\n" +
                "const float gammaLuminScale = 1000.0 / 10000.0;\n" +
                "const float gammaValue = 2.2;\n" +
                "vec3 GammatoPQ(vec3 rgb) {\n" +
                "    vec3 linear = pow(rgb, vec3(gammaValue)); // gamma forward\n" +
                "    vec3 ret = PQInverse3(linear * gammaLuminScale);\n" +
                "    return ret;\n" +
                "}\n" +
                "void main() {\n" +
                "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n" +
                "    if ((uv.x < binWidth) && (uv.y < binHeight)) {\n" +
                "        vec4 color = imageLoad(inTex, uv);\n" +
                "        if (hlgFlag == 1) {\n" +
                "            color.rgb = HLGtoPQ(color.rgb);\n" +
                "        }\n" +
                "        if (hlgFlag == 2) {\n" +
                "            color.rgb = GammatoPQ(color.rgb);\n" +
                "        }\n" +
                "        float maxRgb = max(color.r, max(color.g, color.b));\n" +
                "        maxRgb = clamp(maxRgb, 0.0, 1.0);\n" +
                "        int idx = int(maxRgb * float(histogramSize - 1));\n" +
                "        atomicAdd(ioData.histogram[idx], int(1));\n" +
                "    }\n" +
                "}\n");
    }

    @Override
    public final void onInit() {
        // These locations are what dispatch writes to, so onInit must run before any dispatch.
        uHistogramSize = GLES20.glGetUniformLocation(programId, "histogramSize");
        GlUtil.checkLocation(uHistogramSize, "histogramSize");
        uBinWidth = GLES20.glGetUniformLocation(programId, "binWidth");
        GlUtil.checkLocation(uBinWidth, "binWidth");
        uBinHeight = GLES20.glGetUniformLocation(programId, "binHeight");
        GlUtil.checkLocation(uBinHeight, "binHeight");
        uHlgFlag = GLES20.glGetUniformLocation(programId, "hlgFlag");
        GlUtil.checkLocation(uHlgFlag, "hlgFlag");
    }

    /**
     * FrameConfig fields are reused: originY is the bin count, originX the shader-storage buffer
     * id, rotation the input texture id, speedLevel the flag.
     */
    public final void dispatch(FrameConfig p) {
        // glUniform writes to the program in use, so this program must already be active.
        // histogramSize sets the index scale: with 1024 bins, maxRgb 0.5 gives int(511.5) = 511,
        // and only exactly 1.0 reaches bin 1023.
        GLES20.glUniform1i(uHistogramSize, p.originY);
        // binWidth and binHeight feed the shader's guard, so invocations past the image edge do
        // nothing.
        GLES20.glUniform1i(uBinWidth, p.width);
        GLES20.glUniform1i(uBinHeight, p.height);
        GLES20.glUniform1i(uHlgFlag, p.speedLevel);
        // atomicAdd adds to the buffer's current contents, so it must be zeroed beforehand for a
        // fresh histogram.
        GLES30.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 0, p.originX);
        // The texture binds to image unit 1, level 0, read-only; its format must be RGBA16F to
        // match the shader's rgba16f layout.
        GLES31.glBindImageTexture(1, p.rotation, 0, false, 0, GLES31.GL_READ_ONLY,
                GLES31.GL_RGBA16F);
        // These must equal local_size_x and local_size_y in the shader.
        int workGroupSizeX = 16;
        int workGroupSizeY = 8;
        // Group counts round up: 1920 by 1080 needs 120 by 135 groups, and a width of 1921 needs
        // 121, with the extra invocations dropped by the guard.
        int groupsX = (p.width + workGroupSizeX - 1) / workGroupSizeX;
        int groupsY = (p.height + workGroupSizeY - 1) / workGroupSizeY;
        setGroupCount(groupsX, groupsY);
        dispatch();
    }
}
