package com.lib.http.callback;

import io.reactivex.disposables.Disposable;

/**
 * Answer of one request. T is the type of the server's data field; it is read from the
 * subclass's type argument (ParserFunc), so a callback must be a subclass naming it, e.g.
 * new HttpCallback&lt;UserInfoBean&gt;() {...}.
 */
public abstract class HttpCallback<T> {

    public abstract void onSubscribe(Disposable d);

    /**
     * code: the server's code when it answered not ok; 201 for a local, transport or parse
     * failure; 203 when there is no network.
     */
    public abstract void onError(int code, Throwable e);

    public abstract void onSuccess(T t);
}
