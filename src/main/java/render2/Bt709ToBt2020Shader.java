/*
 * Provides a GLSL color conversion done as one constant 3x3 matrix times the rgb vector, with the
 * mat3 filled column-major. The body code overwrites rgba.rgb and keeps alpha.
 */
package render2;

public final class Bt709ToBt2020Shader extends ShaderFunction {

    @Override
    public String getFunctionName() {
        return "RgbBt709ToBt2020";
    }

    @Override
    public String getFunctionDefinitions() {
        return "vec3 Bt709ToBt2020(vec3 rgb) {\n" +
                "    const mat3 matrix = mat3(0.627404, 0.069097, 0.016392, 0.329282, 0.919541, 0.088013, 0.043314, 0.011362, 0.895595);\n" +
                "    return matrix * rgb;\n" +
                "}\n";
    }

    @Override
    public String getBodyCode() {
        return "rgba.rgb = Bt709ToBt2020(rgba.rgb);\n";
    }
}
