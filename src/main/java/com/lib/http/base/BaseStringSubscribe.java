/*
 * Observer that hands raw response strings to an HttpCallback. The subscription is passed on,
 * non-null strings go to onSuccess, and stream errors go to onError with code 201. Building an
 * instance installs a fresh TokenExpireInterceptor on the HttpManager singleton, replacing
 * whatever was set before.
 */
package com.lib.http.base;

import com.lib.common.log.LogUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.interceptor.TokenExpireInterceptor;
import com.lib.http.mgr.HttpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * http回调基类
 */
public class BaseStringSubscribe implements Observer<String> {
    private HttpCallback mCallback;
    private TokenExpireInterceptor tokenExpireInterceptor =
            new TokenExpireInterceptor();

	public BaseStringSubscribe(HttpCallback callback) {
        this.mCallback = callback;
        // Each new instance overwrites the shared interceptor, so HttpManager holds the one from
        // whichever subscriber was built last.
        HttpManager.getInstance().setHttpCallbackinterceptor(tokenExpireInterceptor);
	}

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.e("BaseSubscribe http", "onSubscribe");
        if (mCallback != null) {
            mCallback.onSubscribe(d);
		}
	}

    @Override
    public void onNext(String t) {
        // A null item, or a missing callback, ends onNext with no callback call at all.
        if (null == t) {
            return;
		}
        if (mCallback == null) {
            return;
		}

        if (t == null) {
            mCallback.onError(201, new Throwable("result is empty"));
		} else if (mCallback != null) {
            mCallback.onSuccess(t);
		}

	}

    @Override
    public void onError(Throwable e) {
        // Every stream failure, whatever its source, is reported with the fixed code 201 rather
        // than an HTTP status.
        LogUtils.e("BaseSubscribe http", e.toString());
        if (mCallback != null) {
            mCallback.onError(201, e);
		}
	}

    @Override
    public void onComplete() {
        // Completion is only logged; the callback is not told.
        LogUtils.e("BaseSubscribe http", "onComplete");
	}
}
