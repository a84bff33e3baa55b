package com.lib.baseui.ui.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

import java.util.List;

/**
 * A screen around one list: the XRecyclerView getRecyclerId() in the subclass layout (with a
 * vertical LinearLayoutManager unless the subclass sets another) and the adapter getAdapter().
 * Pull-to-refresh and load-more go to the list presenter, whose pages come back through the
 * IListView methods.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRecyclerViewActivity<P extends IBaseMvpContract.IBaseMvpPresenter> extends BaseActivity<P>
        implements IListContract.IListView<BaseBean> {

    protected BaseRecyclerViewAdapter mAdapter;
    protected XRecyclerView mRecyclerView;

    public abstract int getRecyclerId();

    public abstract BaseRecyclerViewAdapter getAdapter();

    /**
     * Runs after init(), before initView(): the list and the adapter exist from initView on.
     */
    @Override
    protected void loadExpandView() {
        super.loadExpandView();
        mRecyclerView = findViewById(getRecyclerId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                IListContract.IListPresenter presenter = getListPresenter();
                if (presenter != null) {
                    presenter.refresh();
                } else {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                IListContract.IListPresenter presenter = getListPresenter();
                if (presenter != null) {
                    presenter.loadMore();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        mAdapter = getAdapter();
    }

    private IListContract.IListPresenter getListPresenter() {
        return mPresenter instanceof IListContract.IListPresenter ? (IListContract.IListPresenter) mPresenter : null;
    }

    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Puts the adapter on the list.
     */
    public void setupAdapter() {
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads the first page through the list presenter, with the loading dialog if asked.
     */
    public void initData(boolean isShowLoading) {
        IListContract.IListPresenter presenter = getListPresenter();
        if (presenter == null) {
            return;
        }
        if (isShowLoading) {
            showLoadingDialog();
        }
        presenter.refresh();
    }

    @Override
    public void setData(List<BaseBean> list) {
        mAdapter.setData(list);
    }

    @Override
    public void addData(List<BaseBean> list) {
        mAdapter.addData(list);
    }

    @Override
    public void onRefreshComplete() {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void isNotMoreData() {
        mRecyclerView.setNoMore(true);
    }
}
