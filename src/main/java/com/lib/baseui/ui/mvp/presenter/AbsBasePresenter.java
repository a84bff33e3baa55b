package com.lib.baseui.ui.mvp.presenter;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.view.ITipBaseUI;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly and the requests started for it; both are dropped on detach,
 * after which getView() returns null.
 */
public abstract class AbsBasePresenter<V extends ITipBaseUI> implements IBaseMvpContract.IBaseMvpPresenter<V> {

    private WeakReference<V> mViewRef;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void attach(V view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void detach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        mDisposables.clear();
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    protected void addDisposable(Disposable d) {
        mDisposables.add(d);
    }
}
