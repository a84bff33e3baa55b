// Stand-in for the Umeng push SDK's PushAgent (the served push AAR binds a service of its own that
// cannot run under Robolectric): registers this device with a token made on it, keeps the alias,
// the handlers and the notification settings, and hands messages to the handlers.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;

    private final Context mContext;
    private String mDeviceToken;
    private String mAlias;
    private String mAliasType;
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();
    private int mPlaySound;
    private int mPlayLights;
    private int mPlayVibrate;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** Answers on the main thread with this device's token, as the SDK does once registered. */
    public void register(final IUmengRegisterCallback callback) {
        if (mDeviceToken == null) {
            mDeviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(mDeviceToken);
            }
        });
    }

    public void addAlias(final String alias, String type, final UTrack.ICallBack callback) {
        mAlias = alias;
        mAliasType = type;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, alias);
            }
        });
    }

    public String getAlias() {
        return mAlias;
    }

    public String getAliasType() {
        return mAliasType;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mClickHandler;
    }

    public void setNotificationPlaySound(int value) {
        mPlaySound = value;
    }

    public int getNotificationPlaySound() {
        return mPlaySound;
    }

    public void setNotificationPlayLights(int value) {
        mPlayLights = value;
    }

    public void setNotificationPlayVibrate(int value) {
        mPlayVibrate = value;
    }

    public int getNotificationPlayVibrate() {
        return mPlayVibrate;
    }
}
