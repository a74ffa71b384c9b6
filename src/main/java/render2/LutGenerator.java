/*
 * Runs a compute shader that writes a tone curve along x into an rgba16f image at binding 1. Each
 * invocation maps its x index to a level in 0..1 and computes that level's CIE L* value scaled to
 * 0..1. It raises the level to a power built from that value and the mean read from the storage
 * buffer at binding 0, then stores the result in all four channels.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

/**
 * compute program that fills a LUT image from the mean in the data buffer
 */
public final class LutGenerator extends ComputeProgram {
    public int lutSizeLocation;

    public LutGenerator() {
        // Workgroups are 16 wide in x, and lutSize must be above 1 or the level divides by zero.
        // With mean 0.5, level 0 maps to 0 and level 1 to 1; the midpoint 0.5 has a scaled L* of
        // about 0.761, a power of about 1.84 and an output of about 0.28.
        super("#version 310 es\n"
                + "precision highp float;\n"
                + "precision highp int;\n"
                + "precision highp image2D;\n"
                + "layout(local_size_x = 16, local_size_y = 1) in;\n"
                + "layout (std430, binding = 0) buffer Data {\n"
                + "    uint sum;\n"
                + "    float mean;\n"
                + "} ioData;\n"
                + "layout (rgba16f, binding = 1) coherent uniform writeonly image2D outLut;\n"
                + "uniform int lutSize;\n"
                + "float xyz2Lab(float value) {\n"
                + "    float ret = value > 0.008856 ? (116.0 * pow(value, 0.333333) - 16.0) : (903.3 * value);\n"
                + "    return ret * 0.01;\n"
                + "}\n"
                + "void main()\n"
                + "{\n"
                + "    float mean = ioData.mean;\n"
                + "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n"
                + "    float yxyz = float(uv.x) / float(lutSize - 1);\n"
                + "    float lab = xyz2Lab(yxyz);\n"
                + "    float power = 1.0 + 0.3 * mean + 0.5 * pow(lab - 1.0 + mean, 4.0) + 0.9 * lab;\n"
                + "    // float power = 1.0 + (0.2 + 0.4 * pow(lab - 1.0 + mean, 4.0)) * mean + 0.95 * lab;\n"
                + "    float yitmo = pow(yxyz, power);\n"
                + "    imageStore(outLut, uv, vec4(yitmo));\n"
                + "}\n");
    }

    @Override
    public void onInit() {
        this.lutSizeLocation = GLES20.glGetUniformLocation(programId, "lutSize");
        GlUtil.checkLocation(lutSizeLocation, "lutSize");
    }
}
