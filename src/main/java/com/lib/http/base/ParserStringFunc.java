/*
 * Map step for the plain-string request path: reads the whole response body into a String and logs
 * it before passing it on to BaseStringSubscribe.
 */
package com.lib.http.base;

import com.lib.common.log.LogUtils;
import com.lib.http.callback.HttpCallback;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

/**
 * ResponseBody to String
 */
public class ParserStringFunc<T> implements Function<ResponseBody, String> {
    private HttpCallback<T> mCallback;
    private final String TAG = "ParserFunc";

    public ParserStringFunc(HttpCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public String apply(ResponseBody responseBody) throws Exception {
        // OkHttp's string() reads the entire body at once and closes it, so the body cannot be
        // read again afterwards.
        String json = responseBody.string();
        LogUtils.e(TAG, json);
        return json;
    }
}
