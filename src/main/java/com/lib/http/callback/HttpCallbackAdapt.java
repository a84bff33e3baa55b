/*
 * Abstract HttpCallback that ignores subscription events and carries a public status flag, whose
 * setter returns this for chaining.
 */
package com.lib.http.callback;

import io.reactivex.disposables.Disposable;

public abstract class HttpCallbackAdapt<T> extends HttpCallback<T> {
	public boolean status;

	public boolean isStatus() {
        return status;
	}

	public HttpCallbackAdapt setStatus(boolean status) {
        this.status = status;
		return this;
	}

    @Override
    public void onSubscribe(Disposable d) {

	}
}
