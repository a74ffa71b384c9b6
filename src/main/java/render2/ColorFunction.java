/*
 * Supplies GLSL snippets for one color step chosen by variant: a function name, function
 * definitions and body code. Variant 0 defines scalar and vec3 inverse-PQ curves, and its body
 * rewrites rgba.rgb through the vec3 form. Every other variant instead declares the rgba and
 * luminance variables that body code reads and writes, and adds no body.
 */
package render2;

public final class ColorFunction extends ShaderFunction {
    // 0 selects the PQ inverse transform; any other value declares passthrough data
    public final int variant;

    public ColorFunction(int variant) {
        this.variant = variant;
    }

    /**
     * The name follows the same variant switch as the definitions and the body, so the three stay
     * paired.
     */
    @Override
    public final String getFunctionName() {
        switch (variant) {
            case 0:
                return "RgbPqInverse";
            default:
                return "DefinePassthroughData";
        }
    }

    @Override
    public final String getFunctionDefinitions() {
        switch (variant) {
            case 0:
                // Both functions clamp to 0..1 first, then apply the rational power curve. Because
                // b1 + b2 equals 1 + b3 (19.6875), an input of 1 maps exactly to 1, while an input
                // of 0 gives b1 to the power a2, about 7e-7.
                return
                        "float PQInverse(float value) {\n"
                                + "    const float a1 = (2610.0) / (4096.0 * 4.0);\n"
                                + "    const float a2 = (2523.0 * 128.0) / 4096.0;\n"
                                + "    const float b1 = (3424.0) / 4096.0;\n"
                                + "    const float b2 = (2413.0 *  32.0) / 4096.0;\n"
                                + "    const float b3 = (2392.0 *  32.0) / 4096.0;\n"
                                + "    float tempValue = clamp(value, 0.0, 1.0);\n"
                                + "    tempValue = pow(tempValue, a1);\n"
                                + "    return (pow(((b2 * tempValue + b1) / (1.0 + b3 * tempValue)), a2));\n"
                                + "}\n"
                                + "vec3 PQInverse3(vec3 value) {\n"
                                + "    const float a1 = (2610.0) / (4096.0 * 4.0);\n"
                                + "    const float a2 = (2523.0 * 128.0) / 4096.0;\n"
                                + "    const float b1 = (3424.0) / 4096.0;\n"
                                + "    const float b2 = (2413.0 *  32.0) / 4096.0;\n"
                                + "    const float b3 = (2392.0 *  32.0) / 4096.0;\n"
                                + "    vec3 tempValue = clamp(value, 0.0, 1.0);\n"
                                + "    tempValue = pow(tempValue, vec3(a1));\n"
                                + "    return (pow(((b2 * tempValue + b1) / (1.0 + b3 * tempValue)), vec3(a2)));\n"
                                + "}\n";
            default:
                // Declares rgba as zero and luminance as 100.0 rather than defining any function.
                return
                        "vec4 rgba = vec4(0.0);\n"
                                + "float luminance = 100.0;\n";
        }
    }

    @Override
    public final String getBodyCode() {
        switch (variant) {
            case 0:
                return
                        "rgba.rgb = PQInverse3(rgba.rgb);\n";
            default:
                return "";
        }
    }
}
