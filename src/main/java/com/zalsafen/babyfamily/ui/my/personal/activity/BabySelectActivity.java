/*
 * Shows a list built on BabySelectAdapter and the presenter named by @Presenter, and closes itself
 * on event command 101. The base class supplies the recycler and calls getAdapter, setViewsValue
 * and doEvents; this class sets up the adapter and starts the first load.
 */
package com.zalsafen.babyfamily.ui.my.personal.activity;

import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.personal.adapter.BabySelectAdapter;
import com.zalsafen.babyfamily.ui.my.personal.presenter.BabySelectPresenter;

@Presenter(BabySelectPresenter.class)
public class BabySelectActivity extends BaseRecyclerViewActivity<IListContract.IListPresenter> {
    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void initView() {
        setupNavigationView(true).initBaseNavigation(this, getString(R.string.app_name));
    }

    private void initHeadView() {

    }

    @Override
    public void init() {

    }


    /**
     * The adapter is tied to the recycler view and given its empty layout before setupAdapter and
     * initData(true), so the first load has somewhere to show rows or the empty view. Load-more is
     * turned off, so the list holds only what the first load returns.
     */
    @Override
    public void setViewsValue() {
        initHeadView();
        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content);
        getRecyclerView().setLoadingMoreEnabled(false);
        setupAdapter();
        initData(true);
    }

    @Override
    public void initListener() {

    }

    /**
     * Creates the adapter on first call and returns the same instance afterwards, so mAdapter is
     * set before setViewsValue uses it.
     */
    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new BabySelectAdapter(mContext);
        }
        return mAdapter;
    }


    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        switch (event.cmd) {
            // PersonalInfoActivity reads the same command 101 as a new avatar path, so one post
            // both updates that screen and closes this one.
            case 101:
                finish();
                break;
        }
    }

}
