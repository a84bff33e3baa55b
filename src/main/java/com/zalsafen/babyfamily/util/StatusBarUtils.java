package com.zalsafen.babyfamily.util;

import android.app.Activity;

import com.lib.baseui.util.StatusBarCompat;

/**
 * Status bar helpers of the app.
 */
public class StatusBarUtils {

    /**
     * dark: dark icons on a light status bar.
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        StatusBarCompat.setStatusBarLightMode(activity, dark);
    }
}
