/*
 * Supplies GLSL pieces for a ShaderFunction, chosen by variant. Variant 0 is a shared header for
 * GLSL ES 3.00 with the external-image extension, declaring the fragColor output and the
 * vTextureCoord input, and has no body. Variant 1 defines a 3×3 colour-matrix conversion, clamped
 * to [0, 1], and a body line that applies it. Any other value gives the variant-1 name but empty
 * code.
 */
package render2;

public final class ShaderSnippet extends ShaderFunction {
    public final int variant;

    public ShaderSnippet(int i) {
        this.variant = i;
    }

    @Override
    public final String getBodyCode() {
        switch (this.variant) {
            case 1:
                // Assumes a vec4 named rgba is in scope in the enclosing shader and changes only
                // its RGB part.
                return "rgba.rgb = Bt601PalToBt709(rgba.rgb);\n";
            default:
                return "";
        }
    }

    @Override
    public final String getFunctionDefinitions() {
        switch (this.variant) {
            case 1:
                // GLSL mat3 fills its columns first, so each group of three numbers here is a
                // column of the matrix.
                return "vec3 Bt601PalToBt709(vec3 rgb) { // pal 525-line\n    const mat3 matrix = mat3(0.939542, 0.017772, -0.001622, 0.050181, 0.965793, -0.004370, 0.010277, 0.016435, 1.005991);\n    return clamp(matrix * rgb, 0.0, 1.0);\n}\n";
            default:
                return "";
        }
    }

    @Override
    public final String getFunctionName() {
        switch (this.variant) {
            case 0:
                return "CommonHeader";
            default:
                return "RgbBt601PalToBt709";
        }
    }

    @Override
    public final String getHeaderCode() {
        switch (this.variant) {
            case 0:
                return "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : enable\nprecision highp float;\nout vec4 fragColor;\nin vec2 vTextureCoord;\n";
            default:
                return "";
        }
    }
}
