/*
 * Generates a GLSL statement that clamps each RGB channel to the 0 to 1 range and a function name
 * that includes both bounds.
 */
package render2;

import java.util.Locale;

public final class ClampRgbStep extends ShaderFunction {

    public final float minValue = 0.f;
    public final float maxValue = 1.f;

    @Override
    public String getBodyCode() {
        // Locale.US keeps a dot as the decimal separator, so the GLSL literals parse on any device
        // locale. For example, 0 is written as 0.000000.
        return String.format(Locale.US, "rgba.rgb = clamp(rgba.rgb, %f, %f);\n", minValue, maxValue);
    }

    @Override
    public String getFunctionName() {
        return String.format(Locale.US, "RgbClamp%f%f", minValue, maxValue);
    }

}
