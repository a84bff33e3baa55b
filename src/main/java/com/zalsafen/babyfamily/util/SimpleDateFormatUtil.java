/*
 * Formats and parses dates with SimpleDateFormat instances cached per pattern string in a lazily
 * created static map. The overloads default to the "yyyy-MM-dd" pattern and the current time.
 * parseDate returns the current date when parsing fails. main times 100,000 cached format calls
 * against 100,000 that create a new formatter each time, over ten rounds.
 */
package com.zalsafen.babyfamily.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 按格式缓存 SimpleDateFormat 实例的日期工具类
 */
public class SimpleDateFormatUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd";
    /**
     * Keyed by pattern; created on first use by getSimpleDateFormat.
     */
    private static HashMap<String, SimpleDateFormat> dataFormatMap;

    /**
     * 获取日期格式化类
     *
     * @param pattern 时间格式化
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        if (null == dataFormatMap) {
            dataFormatMap = new HashMap<>(10);
        }
        // Every caller asking for the same pattern shares one formatter instance.
        if (dataFormatMap.containsKey(pattern)) {
            return dataFormatMap.get(pattern);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            dataFormatMap.put(pattern, simpleDateFormat);
            return simpleDateFormat;
        }
    }

    public static Date parseDate(String dataStr) {
        return parseDate(DEFAULT_FORMAT, dataStr);
    }

    public static Date parseDate(String pattern, String dataStr) {
        Date date;
        try {
            date = getSimpleDateFormat(pattern).parse(dataStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String formatDate() {
        return formatDate(DEFAULT_FORMAT, new Date());
    }

    public static String formatDate(String pattern) {
        return formatDate(pattern, new Date());
    }

    public static String formatDate(Date date) {
        return formatDate(DEFAULT_FORMAT, date);
    }

    public static String formatDate(String pattern, Date date) {
        return getSimpleDateFormat(pattern).format(date);
    }

    public static String normalFormatDate(String pattern) {
        // Bypasses the cache and builds a new formatter on each call.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static void main(String[] args) {
        for (int i = 0; i < 10; i++) {
            long time = System.currentTimeMillis();
            for (int j = 0; j < 100000; j++) {
                formatDate("yyyyMMddHHmmss");
            }
            long time1 = System.currentTimeMillis();
            // Cached timings go to standard out and uncached timings to standard error.
            System.out.println("用时" + (time1 - time) + "毫秒");
            long time2 = System.currentTimeMillis();
            for (int j = 0; j < 100000; j++) {
                normalFormatDate("yyyyMMddHHmmss");
            }
            long time3 = System.currentTimeMillis();
            System.err.println("用时" + (time3 - time2) + "毫秒");
        }
    }
}
