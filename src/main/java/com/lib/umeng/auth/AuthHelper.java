/*
 * One process-wide helper runs third-party sign-in through the Umeng share API. auth stores the
 * caller's listener and hands the SDK the fixed mAuthListener. That listener forwards each event
 * to whatever mLoginListener holds when the event arrives. Clearing or replacing mLoginListener
 * therefore silences or redirects a sign-in already in progress.
 */
package com.lib.umeng.auth;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in: asks the platform for the user's profile and hands the answer to the
 * listener set last (cleared with setLoginListener(null)).
 */
public class AuthHelper {

    private UMAuthListener mLoginListener;

    /**
     * Each of the four callbacks checks for null, so events arriving after setLoginListener(null)
     * are dropped.
     */
    private final UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (mLoginListener != null) {
                mLoginListener.onStart(share_media);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            if (mLoginListener != null) {
                mLoginListener.onComplete(share_media, action, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            if (mLoginListener != null) {
                mLoginListener.onError(share_media, action, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            if (mLoginListener != null) {
                mLoginListener.onCancel(share_media, action);
            }
        }
    };

    private AuthHelper() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    private static class HOLDER {
        static final AuthHelper instance = new AuthHelper();
    }

    public static AuthHelper getInstance() {
        return HOLDER.instance;
    }

    public void setLoginListener(UMAuthListener listener) {
        mLoginListener = listener;
    }

    public void auth(Activity activity, SHARE_MEDIA type, UMAuthListener listener) {
        // A second auth before the first finishes takes over the listener, so results of both
        // reach the newer one.
        mLoginListener = listener;
        UMShareAPI.get(activity).getPlatformInfo(activity, type, mAuthListener);
    }
}
