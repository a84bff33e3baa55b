/*
 * Shows invite messages in a single-page list loaded through InviteMessagePresenter on the shared
 * recycler-activity base; tapping any item closes the screen. In setViewsValue the adapter gets
 * the recycler and an empty view before setupAdapter attaches it, and then the first load runs as
 * a refresh.
 */
package com.zalsafen.babyfamily.ui.message;

import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.message.adapter.InviteMessageAdapter;
import com.zalsafen.babyfamily.ui.message.presenter.InviteMessagePresenter;

@Presenter(InviteMessagePresenter.class)
public class InviteMessageActivity extends BaseRecyclerViewActivity<IListContract.IListPresenter> {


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
        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content);
        // With load-more off, only the first load's results are ever shown.
        getRecyclerView().setLoadingMoreEnabled(false);
        setupAdapter();
        initData(true);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter is built only on the first call; later calls reuse it but set the click
        // listener again.
        if (mAdapter == null) {
            mAdapter = new InviteMessageAdapter(mContext);
        }
        ((InviteMessageAdapter) mAdapter).setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void click(BaseBean item, int position) {
                // Tapping an item only closes the screen; the string-action click does nothing.
                finish();
            }

            @Override
            public void click(String action, int position) {

            }
        });
        return mAdapter;
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        // Only the base handling applies; no command is acted on here.
        super.doEvents(events);

    }

    private void initHeadView() {

    }

    @Override
    public void onClickDispatch(View view) {

    }
}
