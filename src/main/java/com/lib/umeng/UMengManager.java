/*
 * Initializes the Umeng common SDK with the fixed app key, the caller's channel and the message
 * secret, and records that init ran so other features can test isInit.
 */
package com.lib.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng setup; share, sign-in and push check isInit before they act.
 */
public class UMengManager {
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    private static boolean sIsInit;

    public static void init(Context context, String channel) {
        UMConfigure.init(context, UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        // Set only after UMConfigure.init returns, so a throwing init leaves isInit false.
        sIsInit = true;
    }

    public static boolean isInit() {
        return sIsInit;
    }
}
