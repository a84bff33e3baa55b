// Stand-in for AndroidUtilCode (blankj; served only for AndroidX here): only the members this app calls.
package com.blankj.utilcode.util;

import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
    }

    /**
     * 星期一 ... 星期日 for the date.
     */
    public static String getChineseWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
