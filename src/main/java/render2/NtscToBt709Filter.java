/*
 * Supplies GLSL snippets for a shader stage: a function that multiplies an RGB color by a fixed
 * 3x3 matrix and clamps it to 0..1, plus a body line applying it.
 */
package render2;

public final class NtscToBt709Filter extends ShaderFunction {

    @Override
    public final String getFunctionName() {
        return "RgbBt601NtscToBt709";
    }

    @Override
    public final String getBodyCode() {
        // Requires the enclosing shader to declare a vec4 named rgba and to include the definition
        // returned below.
        return "rgba.rgb = Bt601NtscToBt709(rgba.rgb);\n";
    }

    @Override
    public final String getFunctionDefinitions() {
        return "vec3 Bt601NtscToBt709(vec3 rgb) { // ntsc 625-line\n" +
                "    const mat3 matrix = mat3(1.044043, 0.000000, 0.000000, -0.044043, 1.000000, 0.011793, 0.000000, 0.000000, 0.988207);\n" +
                "    return clamp(matrix * rgb, 0.0, 1.0);\n" +
                "}\n";
    }
}
