// Stand-in for the Umeng push SDK (see PushAgent): what is done with a message that arrives.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** A custom (non-notification) message: nothing by default. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** Shows the notification that getNotification builds. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(msg.msg_id == null ? 0 : msg.msg_id.hashCode(), getNotification(context, msg));
    }

    /** The SDK's plain notification: title and text. */
    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context, "umeng")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setTicker(msg.ticker)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true)
                .build();
    }
}
