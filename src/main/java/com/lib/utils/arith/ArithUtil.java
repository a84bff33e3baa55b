/*
 * Runs double and BigDecimal arithmetic through BigDecimal operations. The double add, sub and mul
 * use the BigDecimal constructor, which takes the double's exact binary value, while div and
 * setScale use BigDecimal.valueOf, which goes through the double's shortest decimal string; double
 * results are converted back with doubleValue. Division and scaling round HALF_UP to a scale
 * chosen by the caller and throw IllegalAccessException when that scale is negative.
 */
package com.lib.utils.arith;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/*
 * 浮点数 高精度 运算类
 */
public class ArithUtil {

    //加法
    public static double add(double d1, double d2) {
        // new BigDecimal(0.1) is the full binary expansion of 0.1, so the sum is exact for the
        // binary inputs and rounding happens only in doubleValue.
        return new BigDecimal(d1).add(new BigDecimal(d2)).doubleValue();
    }

    public static BigDecimal add(BigDecimal d1, BigDecimal d2) {
        return d1.add(d2);
    }

    //减法
    public static double sub(double d1, double d2) {
        return new BigDecimal(d1).subtract(new BigDecimal(d2)).doubleValue();
    }

    public static BigDecimal sub(BigDecimal d1, BigDecimal d2) {
        return d1.subtract(d2);
    }

    //乘法
    public static double mul(double d1, double d2) {
        return new BigDecimal(d1).multiply(new BigDecimal(d2)).doubleValue();
    }

    public static BigDecimal mul(BigDecimal d1, BigDecimal d2) {
        return d1.multiply(d2);
    }

    //除法
    public static double div(double d1, double d2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // Example: div(10, 3, 2) is 3.333… rounded HALF_UP to 3.33; a zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(d1).divide(BigDecimal.valueOf(d2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static BigDecimal div(BigDecimal d1, BigDecimal d2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // Throws ArithmeticException when d2 is zero.
        return d1.divide(d2, scale, BigDecimal.ROUND_HALF_UP);
    }

    //set精度设置
    public static double setScale(double d, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // HALF_UP on the decimal value: setScale(2.5, 0) gives 3.0.
        return BigDecimal.valueOf(d).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double setScale(BigDecimal d, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // Example: new BigDecimal("1.005") at scale 2 rounds HALF_UP to 1.01 before being
        // converted to double.
        return d.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //格式化小数
    public static String getFromatNumber(double d) {
        // The instance comes from the default locale, which also decides the decimal separator.
        // The pattern keeps at most two fraction digits, drops trailing zeros and has no grouping,
        // so 1234.567 becomes "1234.57" and 2.0 becomes "2".
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
        format.applyPattern("####.##");
        return String.valueOf(format.format(d));
    }
}
