/*
 * On each start, logs the time on a background thread and schedules a one-shot alarm one hour
 * ahead that broadcasts to OnlineReceiver. That receiver starts this service again, which makes an
 * hourly cycle for as long as OnlineReceiver.isRun is true.
 */
package com.zalsafen.babyfamily.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.zalsafen.babyfamily.receiver.OnlineReceiver;

import java.util.Date;

public class OnlineService extends Service {

    public OnlineService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service, binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("LongRunningService", "======executed at " + new Date().toString());
            }
        }).start();
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        //1小时
        int anHour = 1 * 60 * 60 * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent intent1 = new Intent(this, OnlineReceiver.class);
        // Request code 0 and the same intent give a matching PendingIntent each time, so set
        // replaces any pending alarm instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, 0);
        // Elapsed-realtime time counts from boot, including sleep, and the WAKEUP type wakes the
        // device to deliver the broadcast.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
        return super.onStartCommand(intent, flags, startId);
    }
}
