/*
 * Generates a shader snippet that scales RGB by ratioNum / ratioDen, e.g. 150 and 100 multiply
 * each channel by 1.5.
 */
package render2;

import java.util.Locale;

/**
 * RGB 亮度重映射
 */
public final class RgbLuminRemappingFilter extends ShaderFunction {
    /**
     * ratioNum, ratioDen
     */
    public float ratioNum = 100f, ratioDen = 100f;

    public RgbLuminRemappingFilter(float ratioNum, float ratioDen) {
        super();
        this.ratioNum = ratioNum;
        this.ratioDen = ratioDen;
    }

    @Override
    public final String getFunctionName() {
        // Both values go into the name with six decimals under Locale.US, so values differing at
        // six decimals give different names.
        return String.format(Locale.US, "RgbLuminRemapping2%f%f", ratioNum, ratioDen);
    }

    @Override
    public final String getBodyCode() {
        // No scaling without a positive denominator
        if (ratioDen <= 0) {
            return "";
        }
        return String.format(Locale.US, "rgba.rgb = rgba.rgb * %f / %f;\n", ratioNum, ratioDen);
    }
}
