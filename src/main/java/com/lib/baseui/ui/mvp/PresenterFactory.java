package com.lib.baseui.ui.mvp;

/**
 * Creates the presenter named by the @Presenter annotation of a view class (or of the nearest
 * superclass carrying one).
 */
public class PresenterFactory {

    private final Class<? extends IBaseMvpContract.IBaseMvpPresenter> mPresenterClass;

    private PresenterFactory(Class<? extends IBaseMvpContract.IBaseMvpPresenter> presenterClass) {
        mPresenterClass = presenterClass;
    }

    public static PresenterFactory bind(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            Presenter presenter = c.getAnnotation(Presenter.class);
            if (presenter != null && presenter.value().length > 0) {
                return new PresenterFactory(presenter.value()[0]);
            }
        }
        return new PresenterFactory(null);
    }

    /**
     * Returns a new presenter, or null when the view class names none.
     */
    public IBaseMvpContract.IBaseMvpPresenter create() throws Exception {
        return mPresenterClass == null ? null : mPresenterClass.newInstance();
    }
}
