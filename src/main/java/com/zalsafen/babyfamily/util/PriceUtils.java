package com.zalsafen.babyfamily.util;

import java.text.DecimalFormat;

public class PriceUtils {
    /**
     * "#.00" drops a zero integer part: 3.5 → "3.50", 0.5 → ".50".
     */
    public static String formarPrice(double d ){
        DecimalFormat df=new DecimalFormat("#.00");
        return df.format(d);

    }
}
