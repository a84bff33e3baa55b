/*
 * Observer for ApiResult-wrapped responses that routes each result to an HttpCallback. onNext logs
 * the result and first lets HttpManager's current interceptor consume it by code and message. A
 * result that is not ok then goes to onError with the server's code and message. Otherwise getData
 * goes to onSuccess and an EventBus event with code 3002 is posted. Stream errors go to onError
 * with code 201. The constructor installs a new TokenExpireInterceptor on the shared HttpManager,
 * which onNext reads back, so the interceptor consulted is the one from the subscriber built last.
 */
package com.lib.http.base;

import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.http.bean.ApiResult;
import com.lib.http.callback.HttpCallback;
import com.lib.http.interceptor.TokenExpireInterceptor;
import com.lib.http.mgr.HttpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * http回调基类
 */
public class BaseSubscribe<T> implements Observer<ApiResult<T>> {
    private HttpCallback mCallback;
	private TokenExpireInterceptor tokenExpireInterceptor =
            new TokenExpireInterceptor();

	public BaseSubscribe(HttpCallback callback) {
        this.mCallback = callback;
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
    public void onNext(ApiResult<T> t) {
        if (null == t) {
            return;
        }
        // Logging happens before the callback check, so results are logged even when no callback
        // was given.
        LogUtils.e("BaseSubscribe http", t.getCode() + t.getMsg() + t.getData());
        if (mCallback == null) {
            return;
        }
        // The interceptor receives mCallback; when it returns true it has handled the result, and
        // neither onError nor onSuccess is called here.
        if (HttpManager.getInstance().getHttpCallbackinterceptor() != null &&
                HttpManager.getInstance().getHttpCallbackinterceptor().onIntercepter(t.getCode(), t.getMsg(),
                        mCallback)) {
            return;
        }
        if (t == null) {
            mCallback.onError(201, new Throwable("result is empty"));
        } else if (!t.isOk()) {
            // A failed result carries the server's own code, whereas transport errors in onError
            // always use 201.
            mCallback.onError(t.getCode(), new Throwable(t.getMsg()));
        } else if (mCallback != null) {
            mCallback.onSuccess(t.getData());
            // The event is posted only after onSuccess returns, and only for results where isOk is
            // true.
            EventBus.getDefault().post(new EventBusUtils.Events<>(3002));
        }
    }

	@Override
	public void onError(Throwable e) {
        LogUtils.e("BaseSubscribe http", e.toString());
        if (mCallback != null) {
            mCallback.onError(201, e);
        }
    }

	@Override
	public void onComplete() {
        LogUtils.e("BaseSubscribe http", "onComplete");
	}
}
