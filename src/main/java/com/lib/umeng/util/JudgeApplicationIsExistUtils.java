/*
 * Checks whether the QQ, WeChat or Weibo client is installed by looking up its package name.
 */
package com.lib.umeng.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the QQ, WeChat or Weibo app is installed.
 */
public class JudgeApplicationIsExistUtils {

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeiboIAvilible(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager does not
     * report, which maps to false. Any other exception propagates.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
