/*
 * Supplies GLSL that applies the BT.709 curve per channel: 4.5 * l below 0.018, otherwise 1.099 *
 * l^0.45 - 0.099. So 0.01 becomes 0.045 and 1.0 stays 1.0, and the body rewrites rgba.rgb.
 */
package render2;

public final class SdrToLinearFilter extends ShaderFunction {

    @Override
    public final String getFunctionName() {
        return "RgbSdrInverse";
    }

    @Override
    public final String getFunctionDefinitions() {
        return "float SDRInverse(float l) {\n" +
                "    float e = l < 0.018 ? (l * 4.5) : (pow(l, 0.45) * 1.099 - 0.099);\n" +
                "    return e;\n" +
                "}\n" +
                "vec3 SDRInverse3(vec3 rgb) {\n" +
                "    float r = SDRInverse(rgb.r);\n" +
                "    float g = SDRInverse(rgb.g);\n" +
                "    float b = SDRInverse(rgb.b);\n" +
                "    return vec3(r, g, b);\n" +
                "}\n";
    }

    @Override
    public final String getBodyCode() {
        return "rgba.rgb = SDRInverse3(rgba.rgb);\n";
    }
}
