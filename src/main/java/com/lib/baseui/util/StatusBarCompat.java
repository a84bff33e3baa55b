package com.lib.baseui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, icon mode and immersive layout.
 */
public class StatusBarCompat {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * light: dark icons for a light status bar (Android 6+); the bar colour and layout stay as
     * they are.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * transparent: the content is laid out below a transparent status bar (the screens keep a
     * status_bar_view of the bar's height); false lays it out beside the bar again.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light, boolean transparent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (transparent) {
                setStatusBarColor(activity, Color.TRANSPARENT);
                flags |= IMMERSIVE_FLAGS;
            } else {
                flags &= ~IMMERSIVE_FLAGS;
            }
            decor.setSystemUiVisibility(flags);
        }
        setStatusBarLightMode(activity, light);
    }

    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Content below a transparent status bar, with light icons.
     */
    public static void setStatusBarFullScreen(Activity activity) {
        setStatusBarLightMode(activity, false, true);
    }

    private static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
