package com.zalsafen.babyfamily.util;

import java.text.DecimalFormat;

public class PriceUtils {
    /**
     * "0.00" keeps a zero integer part: 3.5 → "3.50", 0.5 → "0.50".
     */
    public static String formarPrice(double d ){
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(d);

    }
}
