/*
 * Login helpers: a blank check that also treats whitespace-only text as empty, and a short toast
 * on the host's application context.
 */
package com.teltavel.login.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.lib.common.host.HostHelper;

public class Tools {

    /**
     * Null, empty or blank.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(HostHelper.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
