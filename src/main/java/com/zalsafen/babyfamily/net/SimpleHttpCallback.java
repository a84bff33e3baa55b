/*
 * Supplies empty onError and onSubscribe, so subclasses need only the remaining callbacks and
 * errors are silently dropped.
 */
package com.zalsafen.babyfamily.net;

import com.lib.http.callback.HttpCallback;

import io.reactivex.disposables.Disposable;

public abstract class SimpleHttpCallback<T> extends HttpCallback<T> {

    @Override
    public void onError(int error, Throwable throwable) {
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

}
