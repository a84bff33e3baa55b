// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Shares and sign-ins answered on this device. A share is kept in SHARES and answered as the
 * platform would when it hands back: onStart, then onResult on the main thread. A sign-in answers
 * with an identity made on this device and kept in its preferences, so the same device signs in as
 * the same user each time.
 */
public class UMShareAPI {
    /** Every share handed over, oldest first. */
    public static final List<Shared> SHARES = new ArrayList<>();

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The stand-in keeps no state of its own besides SHARES, so each call gives a fresh handle.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void doShare(Activity activity, ShareAction action, final UMShareListener listener) {
        final SHARE_MEDIA platform = action.mPlatform;
        SHARES.add(new Shared(action));
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(platform);
            }
        });
    }

    /**
     * Answers with the keys the app reads: uid, accessToken, name and, for WeChat, code (the server
     * keys a WeChat user by the code, so it stays the same for this device).
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        SharedPreferences prefs = mContext.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString(platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform.name(), uid).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("name", platform.name().toLowerCase() + "_" + uid.substring(0, 6));
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("code", uid);
        }
        listener.onStart(platform);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * No platform screen is opened by the stand-in, so no result comes back to route.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** One share as it was handed over. */
    public static final class Shared {
        public final SHARE_MEDIA platform;
        public final String text;
        public final String title;
        public final String description;
        public final String url;
        public final String image;

        Shared(ShareAction action) {
            platform = action.mPlatform;
            text = action.mText;
            title = action.mWeb.getTitle();
            description = action.mWeb.getDescription();
            url = action.mWeb.toUrl();
            image = action.mWeb.getThumbImage().toUrl();
        }
    }
}
