/*
 * Looks the value up in this package's own ApplicationInfo meta-data, which is requested
 * explicitly with GET_META_DATA.
 */
package com.zalsafen.babyfamily.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * App information helpers.
 */
public class Utils {

    /**
     * The distribution channel: the manifest meta-data UMENG_CHANNEL, "official" without it.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used because a numeric manifest value comes back as a number,
                // not a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not expected for the app's own package; the default is returned then.
            e.printStackTrace();
        }
        return "official";
    }
}
