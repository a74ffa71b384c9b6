/*
 * Provides a GLSL function that converts a color with a fixed 3x3 matrix multiply. The body code
 * rewrites rgba.rgb in place and leaves alpha untouched. GLSL fills mat3 column by column.
 */
package render2;

public final class Bt601PalToBt2020Shader extends ShaderFunction {

    @Override
    public String getFunctionName() {
        return "RgbBt601PalToBt2020";
    }

    @Override
    public String getFunctionDefinitions() {
        return "vec3 Bt601PalToBt2020(vec3 rgb) {\n"
                + "    const mat3 matrix = mat3(0.595254, 0.081243, 0.015512, 0.349313, 0.891504, 0.081911, 0.055433, 0.027253, 0.902575);\n"
                + "    return matrix * rgb;\n"
                + "}\n";
    }

    @Override
    public String getBodyCode() {
        return "rgba.rgb = Bt601PalToBt2020(rgba.rgb);\n";
    }
}
