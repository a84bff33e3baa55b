package com.zalsafen.babyfamily.util;

import android.support.annotation.StringRes;

import com.lib.common.host.HostHelper;

/**
 * The app's toasts, shown through the library's toast helper.
 */
public class ToastUtils {

    public static void show(String msg) {
        com.lib.utils.toast.ToastUtils.show(msg);
    }

    public static void show(@StringRes int resId) {
        show(HostHelper.getInstance().getAppContext().getString(resId));
    }
}
