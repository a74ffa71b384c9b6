/*
 * Emits a GLSL gamma step fixed at 2.2: two clamped power functions, plus a body line that applies
 * the vec3 form to rgba.rgb.
 */
package render2;

import java.util.Locale;

public final class GammaForwardFunction extends ShaderFunction {
    public final float gamma;

    public GammaForwardFunction() {
        this.gamma = 2.2F;
    }

    @Override
    public final String getFunctionName() {
        // Locale.US keeps the decimal point a period. The name is therefore
        // RgbGammaForward2.200000, and the body literal 2.200000 stays valid GLSL whatever the
        // device locale.
        return String.format(Locale.US, "RgbGammaForward%f", gamma);
    }

    @Override
    public final String getFunctionDefinitions() {
        // Clamping before pow keeps the base non-negative, where GLSL pow is undefined. For
        // example, 0.5 becomes about 0.218.
        return "float GammaForward(float value, float gamma) {\n"
                + "    float tempValue = clamp(value, 0.0, 1.0);\n"
                + "    tempValue = pow(tempValue, gamma);\n"
                + "    tempValue = clamp(tempValue, 0.0, 1.0);\n"
                + "    return tempValue;\n"
                + "}\n"
                + "vec3 GammaForward3(vec3 value, float gamma) {\n"
                + "    vec3 tempValue = clamp(value, 0.0, 1.0);\n"
                + "    tempValue = pow(tempValue, vec3(gamma));\n"
                + "    tempValue = clamp(tempValue, 0.0, 1.0);\n"
                + "    return tempValue;\n"
                + "}\n";
    }

    @Override
    public final String getBodyCode() {
        return String.format(Locale.US, "rgba.rgb = GammaForward3(rgba.rgb, %f);\n", gamma);
    }
}
