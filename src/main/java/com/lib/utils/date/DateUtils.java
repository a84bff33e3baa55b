package com.lib.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 0 date and time, 1 date and minutes, 2 date, 3 time of day.
     */
    public static final String[] PARSEPATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm"};

    public static String getStringByDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Formats a time in epoch milliseconds.
     */
    public static String timeStamp2Date(long timeStamp, String pattern) {
        return getStringByDate(new Date(timeStamp), pattern);
    }
}
