/*
 * The shader launches 16×8 invocations per work group, and invocations outside binWidth ×
 * binHeight do nothing, so the dispatch can round its group counts up to cover the image. Each
 * visible pixel adds a fixed-point value to sum: -log of its Lab lightness (clamped to [0.0001,
 * 1]) × 409.6, rounded. For example, a lightness of 0.5 gives -ln 0.5 ≈ 0.693, and 0.693 × 409.6 +
 * 0.5 truncates to 284. The clamp caps each pixel's contribution at about 3773. The caller must
 * set the binWidth and binHeight uniforms, whose locations onInit fetches, before dispatching.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

/**
 * Compute program that accumulates the negative log of the Lab lightness of every
 * visible pixel into a shared buffer and counts fully transparent pixels.
 */
public final class HistogramComputeProgram extends ComputeProgram {
    /**
     * Location of the binWidth uniform. Invocations whose x is not below this value skip the pixel
     * entirely.
     */
    public int binWidthLocation;
    /**
     * Location of the binHeight uniform, which bounds y in the same way.
     */
    public int binHeightLocation;

    /**
     * The shader reads its input from image unit 1 and accumulates into the storage buffer at
     * binding 0, so both must be bound to those points before dispatch.
     */
    public HistogramComputeProgram() {
        super(""
                + "#version 310 es\n"
                + "precision highp float;\n"
                + "precision highp int;\n"
                + "precision highp image2D;\n"
                + "precision mediump iimage2D;\n"
                + "layout(local_size_x = 16, local_size_y = 8, local_size_z = 1) in;\n"
                + "layout (std430, binding = 0) buffer Data {\n"
                + "    uint sum;\n"
                + "    float mean;\n"
                + "    uint empty;\n"
                + "} ioData;\n"
                + "layout (rgba16f, binding = 1) coherent uniform readonly image2D inTex;\n"
                + "uniform int binWidth;\n"
                + "uniform int binHeight;\n"
                + "float sdrEOTF(float e) {\n"
                + "    float l = e < 0.04045 ? (e / 12.92) : pow((e + 0.055) / 1.055, 2.4);\n"
                + "    return l;\n"
                + "}\n"
                + "vec3 sdrEOTF3(vec3 e) {\n"
                + "    vec3 ret;\n"
                + "    ret.r = sdrEOTF(e.r);\n"
                + "    ret.g = sdrEOTF(e.g);\n"
                + "    ret.b = sdrEOTF(e.b);\n"
                + "    return ret;\n"
                + "}\n"
                + "float xyz2Lab(float value) {\n"
                + "    float ret = value > 0.008856 ? (116.0 * pow(value, 0.333333) - 16.0) : (903.3 * value);\n"
                + "    return ret * 0.01;\n"
                + "}\n"
                + "void main() {\n"
                + "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n"
                + "    if ((uv.x < binWidth) && (uv.y < binHeight)) {\n"
                + "        vec4 color = imageLoad(inTex, uv);\n"
                + "        if (color.a > 0.0) {\n"
                //EOTF
                + "            color.rgb = sdrEOTF3(color.rgb);\n"
                //get Y : 0.2126 * R + 0.7152 * G + 0.0722 * B
                + "            float y = dot(color.rgb, vec3(0.2126, 0.7152, 0.0722));\n"
                //Lab
                + "            y = xyz2Lab(y);\n"
                //clamp
                + "            y = -log(clamp(y, 0.0001, 1.0));\n"
                //encode , max = 10.0 , bin size is 4k
                + "            atomicAdd(ioData.sum, uint(y * 4096.0 / 10.0 + 0.5));\n"
                + "        } else {\n"
                + "            atomicAdd(ioData.empty, uint(1));\n"
                + "        }\n"
                + "    }\n"
                + "}\n");
    }

    /**
     * checkLocation validates each lookup right after it is made, so a uniform the compiler
     * removed or misnamed is caught here rather than at draw time.
     */
    @Override
    public final void onInit() {
        binWidthLocation = GLES20.glGetUniformLocation(programId, "binWidth");
        GlUtil.checkLocation(binWidthLocation, "binWidth");
        binHeightLocation = GLES20.glGetUniformLocation(programId, "binHeight");
        GlUtil.checkLocation(binHeightLocation, "binHeight");
    }

}
