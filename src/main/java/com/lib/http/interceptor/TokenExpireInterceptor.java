package com.lib.http.interceptor;

import android.text.TextUtils;

import com.lib.common.host.HostHelper;
import com.lib.http.callback.HttpCallback;
import com.lib.http.mgr.HttpManager;

/**
 * Code 401 means the session token is no longer valid: the user is logged out and sent to the
 * login screen (HostHelper.setSingleLogin), and the answer goes no further.
 */
public class TokenExpireInterceptor implements HttpManager.HttpCallbackInterceptor {
    public static final int CODE_TOKEN_EXPIRE = 401;

    @Override
    public boolean onIntercepter(int code, String msg, HttpCallback callback) {
        // Without a token there is no session to end (setSingleLogin clears it, so later expired
        // answers of the same session land here too): the callback then hears the error.
        if (code != CODE_TOKEN_EXPIRE || TextUtils.isEmpty(HostHelper.getInstance().getToken())) {
            return false;
        }
        HostHelper.getInstance().setSingleLogin();
        return true;
    }
}
