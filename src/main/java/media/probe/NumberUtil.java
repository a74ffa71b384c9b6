/*
 * Divides through BigDecimal built from string forms, rounding half-up: degrees to half-turns at
 * ten places, and float quotients at one place.
 */
package media.probe;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class NumberUtil {

    private static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");

    /**
     * Example: 90 gives 0.5; 60 gives 0.3333333333.
     */
    public static double toHalfTurnRatio(double num) {
        BigDecimal b1 = new BigDecimal(Double.toString(num));
        BigDecimal b2 = new BigDecimal(Double.toString(180));
        return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Example: 7 by 3 gives 2.3.
     */
    public static float divideRounded(float value1, float value2) {
        BigDecimal b1 = new BigDecimal(Float.toString(value1));
        BigDecimal b2 = new BigDecimal(Float.toString(value2));
        return b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
