/*
 * Shows system messages in a single-page list through SystemMessagePresenter on the shared
 * recycler-activity base, with the app name as the title.
 */
package com.zalsafen.babyfamily.ui.message;

import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.message.adapter.SystemMessageAdapter;
import com.zalsafen.babyfamily.ui.message.presenter.SystemMessagePresenter;

@Presenter(SystemMessagePresenter.class)
public class SystemMessageActivity extends BaseRecyclerViewActivity<IListContract.IListPresenter> {


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.app_name));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        initHeadView();
        // The adapter gets the recycler and an empty view before setupAdapter attaches it;
        // load-more is off, so initData(true) loads the only page.
        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content);
        getRecyclerView().setLoadingMoreEnabled(false);
        setupAdapter();
        initData(true);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Built on the first call and returned unchanged after that; no item click handling is set
        // here.
        if (mAdapter == null) {
            mAdapter = new SystemMessageAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        // Only the base handling applies to bus events.
        super.doEvents(events);
    }

    @Override
    public void onClickDispatch(View view) {

    }

    private void initHeadView() {

    }
}
