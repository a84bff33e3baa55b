/*
 * begin stores the listener and registers one receiver on the given context for screen on, screen
 * off, user present and close-system-dialogs broadcasts. The receiver calls whatever listener is
 * current when a broadcast arrives. unregisterListener removes the receiver, after which begin
 * registers a new one.
 */
package com.zalsafen.babyfamily.util.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on/off, unlock and the Home key. begin() may run again (each onResume): the
 * receiver is registered once and the latest listener is used.
 */
public class ScreenListener {
    private Context mContext;
    private ScreenStateListener mListener;
    private BroadcastReceiver mReceiver;

    public ScreenListener(Context context) {
        mContext = context;
    }

    public void begin(ScreenStateListener listener) {
        mListener = listener;
        // Already registered: only the listener is swapped, so repeated calls never register
        // twice.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    mListener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    mListener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    mListener.onUserPresent();
                } else if ("homekey".equals(intent.getStringExtra("reason"))) {
                    mListener.onHome();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unregisterListener() {
        // Guarded so a second call, or one without begin, does nothing.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Reset so a later begin registers again.
            mReceiver = null;
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();

        void onHome();
    }
}
