/*
 * Supplies a GLSL function that converts rgb from BT.2020 to BT.709 primaries with a 3x3 matrix
 * and clamps to 0..1, plus the body line that applies it to rgba.
 */
package render2;

public final class Bt2020ToBt709Snippet extends ShaderFunction {
    @Override
    public String getFunctionName() {
        return "RgbBt2020ToBt709"; // 方法名
    }

    @Override
    public String getFunctionDefinitions() {
        // GLSL mat3 takes its values column by column, so the first three numbers form the first
        // column.
        String func = "vec3 Bt2020ToBt709(vec3 rgb) {\n"
                + "    const mat3 matrix = mat3(1.660491, -0.124551, -0.018151, -0.587641, 1.132900, -0.100579,"
                + " -0.072850, -0.008349, 1.118730);\n"
                + "    return clamp(matrix * rgb, 0.0, 1.0);\n"
                + "}\n";
        return func;
    }

    @Override
    public String getBodyCode() {
        return "rgba.rgb = Bt2020ToBt709(rgba.rgb);\n";
    }
}
