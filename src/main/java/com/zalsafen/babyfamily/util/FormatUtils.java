/*
 * Parses decimal strings and renders numbers with DecimalFormat patterns.
 */
package com.zalsafen.babyfamily.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class FormatUtils {
    public static double formatDecimalDouble(String str){
        double v = 0;
        try {
            // Null, empty and unparsable input all produce 0.
            if (TextUtils.isEmpty(str)) {
                return v;
            }
            v = Double.parseDouble(str);
            return v;
        }catch (Exception e){
        }
        return v;
    }

    public static String formatDecimal(String str){
        try {
            if (TextUtils.isEmpty(str)) {
                // Empty input returns "0.00", but unparsable input falls through to "0"; "3.456"
                // gives "3.46".
                return "0.00";
            }
            double v = Double.parseDouble(str);
            DecimalFormat df = new DecimalFormat("####0.00");
            return df.format(v);
        }catch (Exception e){
        }
        return "0";
    }

    public static String formatDecimal(double v){
        // Goes through String.valueOf so the string overload applies the same two-decimal rules.
        return formatDecimal(String.valueOf(v));
    }

    public static String formatDecimal(double v,String format){
        DecimalFormat df = new DecimalFormat(format);//格式化小数
        return df.format(v);//返回的是String类型
    }

    public static String formatDecimal(String str,String format){
        // No catch here: a non-numeric string throws NumberFormatException, and null throws
        // NullPointerException.
        double v = Double.parseDouble(str);
        DecimalFormat df = new DecimalFormat(format);//格式化小数
        return df.format(v);//返回的是String类型
    }
}
