package com.lib.http.mgr;

import com.lib.http.callback.HttpCallback;

/**
 * Holds the interceptor that sees every server answer before its callback.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private HttpCallbackInterceptor mHttpCallbackinterceptor;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpCallbackInterceptor getHttpCallbackinterceptor() {
        return mHttpCallbackinterceptor;
    }

    public void setHttpCallbackinterceptor(HttpCallbackInterceptor interceptor) {
        mHttpCallbackinterceptor = interceptor;
    }

    public interface HttpCallbackInterceptor {
        /**
         * Sees the server's code and message first; returns true when it has handled the answer,
         * so the callback gets neither onSuccess nor onError.
         */
        boolean onIntercepter(int code, String msg, HttpCallback callback);
    }
}
