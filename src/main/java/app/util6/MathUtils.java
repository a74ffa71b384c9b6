package app.util6;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数值相关方法补充
 */
public final class MathUtils {

    public static final int DEFAULT_SCALE = 0;

    public static float divide(float num1, float num2) { return divideFloat(num1, num2); }
    public static double divide(double num1, double num2) { return divideDouble(num1, num2); }
    public static float multiply(float num1, float num2) { return multiplyFloat(num1, num2); }
    public static double multiply(double num1, double num2) { return multiplyDouble(num1, num2); }

    static {
        // 不保留小数，支持自动转换为整数
        new DecimalFormat("#");
    }

    /**
     * 提供double型精确的除法运算。
     *
     * @param num1 被除数
     * @param num2 除数
     * @return 两个参数的商
     */
    public static double divideDouble(double num1, double num2) {
        if (num2 == 0.0d) {
            return num1;
        }
        return new BigDecimal(Double.toString(num1)).divide(new BigDecimal(Double.toString(num2)), 10,
                4).doubleValue();
    }

    /**
     * 提供float型精确的除法运算。
     *
     * @param num1 被除数
     * @param num2 除数
     * @return 两个参数的商
     */
    public static float divideFloat(float num1, float num2) {
        if (num2 == 0.0f) {
            return num1;
        }
        return divideFloatScale(num1, num2, 10);
    }

    /**
     * 提供（相对）精确的除法运算。
     * 当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param num1  被除数
     * @param num2  除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     * @throws IllegalArgumentException scale 小于0时抛出异常
     */
    public static float divideFloatScale(float num1, float num2, int scale) {
        if (scale >= 0) {
            return new BigDecimal(Float.toString(num1)).divide(new BigDecimal(Float.toString(num2)),
                    scale, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        throw new IllegalArgumentException("The scale must be a positive integer or zero");
    }

    /**
     * float型数据乘法运算
     *
     * @param num1 被乘数
     * @param num2 乘数
     * @return 积
     */
    public static float multiplyFloat(float num1, float num2) {
        float product = new BigDecimal(Float.toString(num1)).multiply(new BigDecimal(Float.toString(num2)))
                .floatValue();
        return new BigDecimal(Float.toString(product)).divide(new BigDecimal("1"), 10,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * double型数据乘法运算
     *
     * @param num1 被乘数
     * @param num2 乘数
     * @return 积
     */
    public static double multiplyDouble(double num1, double num2) {
        double product = new BigDecimal(Double.toString(num1)).multiply(new BigDecimal(Double.toString(num2)))
                .doubleValue();
        return new BigDecimal(Double.toString(product)).divide(new BigDecimal("1"), 10,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * float型数据减法运算
     *
     * @param num1 被减数
     * @param num2 减数
     * @return 两参数差值
     */
    public static float subtractFloat(float num1, float num2) {
        return new BigDecimal(Float.toString(num1)).subtract(new BigDecimal(Float.toString(num2)))
                .floatValue();
    }
}
