// Stand-in for AndroidUtilCode (blankj; served only for AndroidX here): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the application.
 */
public final class SPUtils {
    private final SharedPreferences mSp;

    private SPUtils(String name) {
        mSp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    /**
     * "" when the key is not stored.
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }
}
