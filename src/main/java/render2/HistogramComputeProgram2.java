/*
 * Holds a one-group compute shader whose three invocations each finish one statistic in a shared
 * storage buffer. Invocation 0 turns the pixel sum already stored in average_maxrgb_pq into a
 * rounded PQ-curve bin index, in place. Invocation 1 walks the histogram down from the maximum bin
 * to find the bin where the top tenth of pixels begins. Invocation 2 walks up from the minimum bin
 * to find where the bottom tenth ends. Java looks up the uniform locations in onInit, and
 * bindInputs later fills them and binds the buffer, so onInit must run first.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import app.gl.render.GlUtil;

public final class HistogramComputeProgram2 extends BaseFilterProgram {

    /**
     * The location is looked up once in onInit and then reused by every bindInputs call.
     */
    public int histogramSizeLoc;
    public int totalPixelNumLoc;

    @Override
    public final void onInit() {
        histogramSizeLoc = GLES20.glGetUniformLocation(programId, "histogramSize");
        GlUtil.checkLocation(histogramSizeLoc, "histogramSize");
        int result = GLES20.glGetUniformLocation(programId, "totalPixelNum");
        totalPixelNumLoc = result;
        GlUtil.checkLocation(result, "totalPixelNum");
    }

    public HistogramComputeProgram2() {
        // The buffer must already hold the max, min and sum fields and the histogram. Ten 4-byte
        // scalars plus gap[22] make 32 words, so histogram begins at byte offset 128. Because
        // invocation 0 overwrites the sum in place, a second dispatch without refilling the buffer
        // would convert the value again. Threshold example: with 1000 pixels the threshold is 100,
        // and top bins of 30, 50 and 40 leave 70, then 20, so the walk stops two bins below the
        // maximum. If the threshold is never reached, the upper walk ends at -1 and the lower walk
        // ends at histogramSize.
        super("""
                #version 310 es
                precision highp float;
                precision highp int;
                precision highp image2D;
                layout(local_size_x = 3, local_size_y = 1) in;
                layout (std430, binding = 0) buffer Data {
                    int maximum_maxrgb_pixel_num_pq;
                    int maximum_maxrgb_pq;
                    int minimum_maxrgb_pq;
                    int average_maxrgb_pq;
                    int variance_maxrgb_pq_upper;
                    int variance_maxrgb_pq_lower;
                    float m_p;
                    float m_a;
                    float m_p_hdr;
                    float m_a_hdr;
                    float gap[22];
                    int histogram[];
                } ioData;
                uniform int totalPixelNum;
                uniform int histogramSize;
                float PQInverse(float value) {
                    const float a1 = (2610.0) / (4096.0 * 4.0);
                    const float a2 = (2523.0 * 128.0) / 4096.0;
                    const float b1 = (3424.0) / 4096.0;
                    const float b2 = (2413.0 *  32.0) / 4096.0;
                    const float b3 = (2392.0 *  32.0) / 4096.0;
                    float tempValue = clamp(value, 0.0, 1.0);
                    tempValue = pow(tempValue, a1);
                    return (pow(((b2 * tempValue + b1) / (1.0 + b3 * tempValue)), a2));
                }
                void main()
                {
                    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);
                    int idx = uv.x;
                    if (idx == 0) { // 平均值: 总和求平均，转为非线性, 结果 * (histogramSize - 1)
                        float param = float(histogramSize - 1);
                        ioData.average_maxrgb_pq = int(PQInverse(float(ioData.average_maxrgb_pq) / param / float(totalPixelNum)) * param + 0.5);
                    }
                    if (idx == 1) { // 方差上界
                        int threshold = totalPixelNum / 10;
                        int i = ioData.maximum_maxrgb_pq;
                        for (; i >= 0; i--) {
                            int temp = ioData.histogram[i];
                            if (threshold <= temp) {
                                break;
                            } else {
                                threshold = threshold - temp;
                            }
                        }
                        ioData.variance_maxrgb_pq_upper = i;
                    }
                    if (idx == 2) { // 方差下界
                        int param = histogramSize - 1;
                        int threshold = totalPixelNum / 10;
                        int i = ioData.minimum_maxrgb_pq;
                        for (; i <= param; i++) {
                            int temp = ioData.histogram[i];
                            if (threshold <= temp) {
                                break;
                            } else {
                                threshold = threshold - temp;
                            }
                        }
                        ioData.variance_maxrgb_pq_lower = i;
                    }
                }
                """);
    }

    /**
     * Call this after the program is in use and before dispatching. Each invocation writes a
     * different field, so the three do not interfere.
     */
    public final void bindInputs(FrameConfig fc) {
        // The total is computed as an int product, so the frame must stay below the int range,
        // which is about 46340 by 46340 pixels.
        GLES20.glUniform1i(totalPixelNumLoc, fc.width * fc.height);
        // The histogram size comes from fc.originY and the buffer object id from fc.originX. These
        // fields carry those values here instead of coordinates.
        GLES20.glUniform1i(histogramSizeLoc, fc.originY);
        GLES30.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 0, fc.originX); // ssbo 0
        // One group with local_size_x = 3 gives exactly the invocations 0, 1 and 2 that main()
        // tests.
        setGroupCount(1, 1);
    }

}
