package com.teltavel.login.util;

import java.util.regex.Pattern;

public class IRegex {

    private static final Pattern QQ_NUM = Pattern.compile("[1-9][0-9]{4,10}");

    /**
     * A QQ-number-like string: 5 to 11 digits, not starting with 0.
     */
    public static boolean isQqNum(String text) {
        return text != null && QQ_NUM.matcher(text).matches();
    }
}
