/*
 * Login and phone-number checks based on a stored token and simple format rules.
 */
package com.zalsafen.babyfamily.util;

import android.text.TextUtils;

import com.lib.utils.preferences.PreferencesUtils;

public class CheckUtils {


    public static boolean hasLogin() {
        // Counts as logged in whenever the "token" preference is non-empty.
        String token = PreferencesUtils.getInstance().getString("token", "");
        if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean checkPhomeNumberFormat(String phoneNumber){
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // Checks only the length of 11 and the leading "1": "13812345678" passes, while
        // "23812345678" and "1381234567" fail.
        if (!phoneNumber.startsWith("1") || phoneNumber.length() != 11) {
            return false;
        }
        return true;
    }

}
