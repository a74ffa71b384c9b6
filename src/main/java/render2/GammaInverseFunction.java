/*
 * Supplies the GLSL for an inverse gamma step with gamma fixed at 2.2: helper functions, a name
 * that embeds the gamma, and one body line that rewrites rgba.rgb. Each channel is clamped to 0 to
 * 1, raised to 1/2.2 and clamped again, so 0.5 becomes about 0.73.
 */
package render2;

import java.util.Locale;

public final class GammaInverseFunction extends ShaderFunction {
    public final float gamma = 2.2f;

    @Override
    public final String getFunctionName() {
        // Locale.US makes %f use a dot and six decimals, giving "RgbGammaInverse2.200000".
        return String.format(Locale.US, "RgbGammaInverse%f", gamma);
    }

    @Override
    public final String getFunctionDefinitions() {
        return     """
                float GammaInverse(float value, float gamma) {
                    float tempValue = clamp(value, 0.0, 1.0);
                    tempValue = pow(tempValue, 1.0 / gamma);
                    tempValue = clamp(tempValue, 0.0, 1.0);
                    return tempValue;
                }
                vec3 GammaInverse3(vec3 value, float gamma) {
                    vec3 tempValue = clamp(value, 0.0, 1.0);
                    tempValue = pow(tempValue, vec3(1.0 / gamma));
                    tempValue = clamp(tempValue, 0.0, 1.0);
                    return tempValue;
                }
                """;
    }

    @Override
    public final String getBodyCode() {
        return String.format(Locale.US, "rgba.rgb = GammaInverse3(rgba.rgb, %f);\n", gamma);
    }
}
