/*
 * Stores latitude and longitude as strings in preferences. Save ignores empty input, get returns
 * "" when nothing is stored, and the clean methods overwrite the value with "".
 */
package com.zalsafen.babyfamily.util;

import android.text.TextUtils;

import com.lib.utils.preferences.PreferencesUtils;

public class LocationManager {

    public static void saveLatitude(String latitude) {
        if (TextUtils.isEmpty(latitude)) {
            return;
        }
        PreferencesUtils.getInstance().putString("latitude", latitude);
    }

    public static String getLatitude() {
        return PreferencesUtils.getInstance().getString("latitude", "");
    }

    public static void cleanLatitude() {
        PreferencesUtils.getInstance().putString("latitude", "");
    }

    public static void saveLongitude(String longitude) {
        if (TextUtils.isEmpty(longitude)) {
            return;
        }
        PreferencesUtils.getInstance().putString("longitude", longitude);
    }

    public static String getLongitude() {
        return PreferencesUtils.getInstance().getString("longitude", "");
    }

    public static void cleanLongitude() {
        PreferencesUtils.getInstance().putString("longitude", "");
    }
    public static void cleanCity() {
        // Clears the "city" preference, which no method in this class writes.
        PreferencesUtils.getInstance().putString("city", "");
    }

}
