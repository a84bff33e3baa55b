/*
 * When isRun is true, each broadcast restarts OnlineService, which re-arms the next alarm, and
 * reports online status with type 2.
 */
package com.zalsafen.babyfamily.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsafen.babyfamily.report.ReportModel;
import com.zalsafen.babyfamily.service.OnlineService;

public class OnlineReceiver extends BroadcastReceiver {

    /**
     * It is false by default, so alarm broadcasts do nothing until code elsewhere sets it.
     */
    public static boolean isRun = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isRun) {
            Intent i = new Intent(context, OnlineService.class);
            context.startService(i);
            ReportModel.reportOnline(2);
        }

    }
}
