/*
 * Reads the app-level setting through NotificationManagerCompat, so it reflects whether the user
 * has blocked this app's notifications.
 */
package com.zalsafen.babyfamily.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app may post notifications.
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
