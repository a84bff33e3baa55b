/*
 * Writes error and debug lines to logcat only when the host reports a debug build; the
 * one-argument forms use the tag LogUtils.
 */
package com.lib.common.log;

import android.util.Log;

import com.lib.common.host.HostHelper;

/**
 * Logcat output in debug builds only.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (HostHelper.getInstance().isDebug()) {
            // String.valueOf turns a null message into the text null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (HostHelper.getInstance().isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
