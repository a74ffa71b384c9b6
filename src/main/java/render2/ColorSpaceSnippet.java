/*
 * Supplies GLSL source for one of two color steps, chosen by mode. Zero gives a per-channel
 * transfer function, and any other value gives a 3x3 matrix conversion; all three getters switch
 * on the same test.
 */
package render2;

public final class ColorSpaceSnippet extends ShaderFunction {
    public final int mode;

    public ColorSpaceSnippet(int mode) {
        this.mode = mode;
    }

    @Override
    public final String getFunctionDefinitions() {
        // GLSL mat3 fills columns first, so the first three numbers form the first column. In
        // SDRForward, inputs below 0.081 are divided by 4.5, so 0.045 becomes 0.01. An input of
        // 0.5 becomes ((0.5 + 0.099) / 1.099)^(1 / 0.45), about 0.26.
        return this.mode != 0 ? "vec3 Bt601NtscToBt2020(vec3 rgb) {\n    const mat3 matrix = mat3(0.655037, 0.072140, 0.017114, 0.302160, 0.916632, 0.097853, 0.042803, 0.011228, 0.885033);\n    return matrix * rgb;\n}\n" : "float SDRForward(float e) {\n    float l = e < 0.081 ? (e / 4.5) : pow((e + 0.099) / 1.099, 1.0 / 0.45);\n    return l;\n}\nvec3 SDRForward3(vec3 rgb) {\n    float r = SDRForward(rgb.r);\n    float g = SDRForward(rgb.g);\n    float b = SDRForward(rgb.b);\n    return vec3(r, g, b);\n}\n";
    }

    @Override
    public final String getBodyCode() {
        return this.mode != 0 ? "rgba.rgb = Bt601NtscToBt2020(rgba.rgb);\n" : "rgba.rgb = SDRForward3(rgba.rgb);\n";
    }

    @Override
    public final String getFunctionName() {
        return this.mode != 0 ? "RgbBt601NtscToBt2020" : "RgbSdrForward";
    }
}
