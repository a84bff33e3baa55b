package com.lib.baseui.ui.mvp;

import com.lib.baseui.ui.view.ITipBaseUI;

/**
 * The MVP contract every screen builds on: a view that owns its presenter and a presenter that
 * is attached to a view.
 */
public interface IBaseMvpContract {

    interface IBaseMvpView<P extends IBaseMvpPresenter> extends ITipBaseUI {
        void createPresenter();

        P getPresenter();

        void destroyPresenter();
    }

    /**
     * V is bounded by ITipBaseUI rather than IBaseMvpView, so the list views (which cannot also
     * inherit IBaseMvpView with another type argument) can be attached too.
     */
    interface IBaseMvpPresenter<V extends ITipBaseUI> {
        void attach(V view);

        void detach();
    }
}
