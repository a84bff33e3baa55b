/*
 * Process-wide singleton over two SharedPreferences files: general values through typed get/put
 * pairs, and integer guide steps through getGuide/putGuide. The instance is created on first
 * getInstance, but both files are opened only in init, so every getter and setter depends on init
 * having run.
 */
package com.lib.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app over SharedPreferences. init must run first (BabyApplication).
 * One-time guide steps are kept in a file of their own, apart from the user's data.
 */
public class PreferencesUtils {

    /**
     * Main file, used by the typed getters and setters; set by init.
     */
    private SharedPreferences mPreferences;
    /**
     * Guide file, used only by getGuide and putGuide.
     */
    private SharedPreferences mGuidePreferences;

    private PreferencesUtils() {
    }

    /**
     * Holder idiom: the instance is built when HOLDER is first loaded, and class loading makes
     * that thread-safe without locks.
     */
    private static class HOLDER {
        static final PreferencesUtils instance = new PreferencesUtils();
    }

    public static PreferencesUtils getInstance() {
        return HOLDER.instance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton never holds an Activity.
        Context app = context.getApplicationContext();
        mPreferences = app.getSharedPreferences("lib_preferences", Context.MODE_PRIVATE);
        mGuidePreferences = app.getSharedPreferences("lib_preferences_guide", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate get
        // sees the new value and no write failure is reported.
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getGuide(String key, int defValue) {
        return mGuidePreferences.getInt(key, defValue);
    }

    public void putGuide(String key, int value) {
        mGuidePreferences.edit().putInt(key, value).apply();
    }
}
