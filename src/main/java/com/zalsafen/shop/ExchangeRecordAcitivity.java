/*
 * Lists the user's exchange orders in a RecyclerView drawn by ExchangeRecordAdapter, with
 * ExchangeRecordPresenter named by the annotation doing the loading. Only setViewsValue does work:
 * it titles the screen, attaches the adapter and asks for the first page. The screen handles no
 * clicks of its own.
 */
package com.zalsafen.shop;

import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.zalsafen.shop.adapter.ExchangeRecordAdapter;
import com.zalsafen.shop.contract.IExchangeRecordContract;
import com.zalsafen.shop.presenter.ExchangeRecordPresenter;

/**
 * 兑换记录: the user's coin mall orders, 20 a page; a row opens its order detail.
 */
@Presenter(ExchangeRecordPresenter.class)
public class ExchangeRecordAcitivity extends BaseRecyclerViewActivity<IExchangeRecordContract.IPresenter> implements IExchangeRecordContract.IView {

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Created once on the first call; later calls return the same instance.
        if (mAdapter == null) {
            mAdapter = new ExchangeRecordAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "兑换记录");
        setupAdapter();
        initData(true);
    }
}
