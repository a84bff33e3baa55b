/*
 * Handles push messages that the Umeng SDK hands to this service. onMessage parses the JSON string
 * in the intent's "body" extra into a UMessage and logs its fields. It then calls showNotification
 * only when the message's extra map has a non-empty "ext" entry, and finally reports the message
 * to UTrack.
 */
package com.lib.umeng.push.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lib.common.log.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        LogUtils.d("--------onMessage-------");
        try {
            //可以通过body取得消息体
            String message = intent.getStringExtra("body");
            // A malformed body throws here, and the catch below logs it, so tracking is skipped
            // for that message.
            UMessage msg = new UMessage(new JSONObject(message));
            LogUtils.e(TAG, "===================message=" + message);
            LogUtils.e(TAG, "===================custom=" + msg.custom);
            LogUtils.e(TAG, "===================title=" + msg.title);
            LogUtils.e(TAG, "===================text=" + msg.text);
            if (msg != null && msg.extra != null) {
                // For example, extra {"ext":""} fails the TextUtils.isEmpty check and skips
                // showNotification, but the message is still tracked.
                if (!TextUtils.isEmpty(msg.extra.get("ext"))) {
                    showNotification(context, msg.title, msg.text, msg.extra.get("ext"));
                }
            }
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void showNotification(Context context, String title, String msg, String ext) {
        LogUtils.d("--------showNotification-------");
        if (context == null) {
            return;
        }
        try {
            LogUtils.e("=====================show notification success");
        } catch (Exception e) {
        }
    }

}
