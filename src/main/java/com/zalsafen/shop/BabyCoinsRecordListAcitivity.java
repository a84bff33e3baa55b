/*
 * Shows the user's baby coin balance in a text view above a paged list of coin records, built on
 * BaseRecyclerViewActivity with the presenter class named by the @Presenter annotation.
 * setViewsValue titles the screen, attaches BabyCoinsRecordListAdapter and asks for the first
 * load. The presenter later pushes the balance back through setCoins.
 */
package com.zalsafen.shop;

import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.shop.adapter.BabyCoinsRecordListAdapter;
import com.zalsafen.shop.contract.IBabyCoinsRecordListContract;
import com.zalsafen.shop.presenter.BabyCoinsRecordListPresenter;

/**
 * 宝宝币明细: the coin balance above the income and expense records, 20 a page.
 */
@Presenter(BabyCoinsRecordListPresenter.class)
public class BabyCoinsRecordListAcitivity extends BaseRecyclerViewActivity<IBabyCoinsRecordListContract.IPresenter> implements IBabyCoinsRecordListContract.IView {

    /**
     * Found in initView and written only by setCoins, so the balance can only be shown after
     * initView has run.
     */
    private TextView tv_coins;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_coins_record_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Built on the first call and reused, so every caller gets the same adapter instance.
        if (mAdapter == null) {
            mAdapter = new BabyCoinsRecordListAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        tv_coins = findViewById(R.id.tv_coins);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "宝宝币明细");
        setupAdapter();
        // The adapter is attached just before this first load is requested, so the load has a list
        // to fill.
        initData(true);
    }

    @Override
    public void setCoins(String coins) {
        ViewSetDataUtil.setTextViewData(tv_coins, coins);
    }
}
