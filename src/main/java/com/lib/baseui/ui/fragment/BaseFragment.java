package com.lib.baseui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.mvp.PresenterFactory;
import com.lib.baseui.ui.view.ITipBaseUI;
import com.lib.baseui.ui.view.IViewInit;
import com.lib.baseui.widget.DefaultTipUI;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.view.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment counterpart of BaseActivity: inflates getContentViewRsId() into mRootView, binds
 * ButterKnife, creates the @Presenter presenter, runs init, initView, initListener and
 * setViewsValue once per instance (a page whose view a ViewPager dropped gets the same view
 * back), and registers for EventBus from its first view until it is destroyed (a page of a
 * ViewPager whose view is gone still hears the events that bring it back). lazyLoad() runs once
 * the view is prepared and the fragment is visible; onVisible() each time it becomes visible.
 */
@SuppressWarnings("unchecked")
public abstract class BaseFragment<P extends IBaseMvpContract.IBaseMvpPresenter> extends Fragment
        implements View.OnClickListener, ITipBaseUI, IViewInit, IBaseMvpContract.IBaseMvpView<P> {

    protected Context mContext;
    protected View mRootView;
    protected boolean mIsPrepared;
    protected int mPage = 1;
    private boolean mIsLoaded;
    private ITipBaseUI mTipBaseUI;
    private IBaseMvpContract.IBaseMvpPresenter mPresenter;

    public static <T extends Fragment> T getInstance(Class<T> cls, Bundle args) {
        try {
            T fragment = cls.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + cls.getName(), e);
        }
    }

    public static <T extends Fragment> T getInstance(Class<T> cls) {
        return getInstance(cls, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            if (mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = inflater.inflate(getContentViewRsId(), container, false);
        ButterKnife.bind(this, mRootView);
        createPresenter();
        mTipBaseUI = new DefaultTipUI(getActivity());
        init();
        loadExpandView();
        initView();
        initListener();
        setViewsValue();
        mIsPrepared = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onTipDestroy();
        destroyPresenter();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsPrepared) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mIsPrepared) {
            onVisible();
        }
    }

    /**
     * Runs after init(), before initView(), for the base classes that add views of their own.
     */
    protected void loadExpandView() {
    }

    /**
     * The fragment has become visible; the first time after its view was created lazyLoad() runs.
     */
    protected void onVisible() {
        if (!mIsLoaded) {
            mIsLoaded = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    public abstract void onClickDispatch(View v);

    @Override
    public void onClick(View v) {
        // a second tap on the same view within 500 ms is dropped, as in BaseActivity
        if (ClickUtil.checkViewRepeatClick(v)) {
            return;
        }
        onClickDispatch(v);
    }

    @Override
    public void createPresenter() {
        try {
            mPresenter = PresenterFactory.bind(getClass()).create();
            if (mPresenter != null) {
                mPresenter.attach(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public P getPresenter() {
        return (P) mPresenter;
    }

    @Override
    public void destroyPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
    }

    private void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void showToast(final String message, final boolean isLong) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mTipBaseUI != null) {
                    mTipBaseUI.showToast(message, isLong);
                }
            }
        });
    }

    @Override
    public void showTipDialog(final String title, final String content, final TipCallback tipCallback) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mTipBaseUI != null) {
                    mTipBaseUI.showTipDialog(title, content, tipCallback);
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mTipBaseUI != null && !DefaultTipUI.isDestroy(getActivity())) {
                    mTipBaseUI.showLoadingDialog();
                }
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mTipBaseUI != null) {
                    mTipBaseUI.hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onTipDestroy() {
        if (mTipBaseUI != null) {
            mTipBaseUI.onTipDestroy();
            mTipBaseUI = null;
        }
    }

    /**
     * Sticky, like BaseActivity: the last posted Events reaches a fragment as soon as its view
     * exists.
     */
    @Subscribe(sticky = true, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(EventBusUtils.Events events) {
        doEvents(events);
    }

    public void doEvents(EventBusUtils.Events events) {
    }
}
