/*
 * Adds a pull-to-refresh list to BaseFragment. During view creation it looks up the list, gives it
 * a layout manager, and routes its refresh and load-more gestures to the presenter when that
 * presenter is a list presenter. Results come back through setData, addData, onRefreshComplete and
 * isNotMoreData. The adapter is only created here; setAdapter() must be called to attach it.
 */
package com.lib.baseui.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

import java.util.List;

/**
 * BaseRecyclerViewActivity for a fragment: the XRecyclerView getRecyclerId() in the fragment
 * layout, the adapter getAdapter(), refresh and load-more through the list presenter.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRecyclerViewFragment<P extends IBaseMvpContract.IBaseMvpPresenter> extends BaseFragment<P>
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
        // Looked up in mRootView, which BaseFragment has just inflated; because BaseFragment
        // reuses its view, this runs once per fragment instance.
        mRecyclerView = mRootView.findViewById(getRecyclerId());
        // A subclass can replace this manager in initView, which runs afterwards.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                IListContract.IListPresenter presenter = getListPresenter();
                if (presenter != null) {
                    presenter.refresh();
                } else {
                    // With no list presenter, the gesture is closed at once so the refresh
                    // indicator does not stay on.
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
        // getPresenter() is null if creating the presenter failed or after destroyPresenter; the
        // gestures then only close their indicator, and initData returns without loading.
        Object presenter = getPresenter();
        return presenter instanceof IListContract.IListPresenter ? (IListContract.IListPresenter) presenter : null;
    }

    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Puts the adapter on the list.
     */
    public void setAdapter() {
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
        // Both are completed because this one callback ends either a refresh or a load-more.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void isNotMoreData() {
        mRecyclerView.setNoMore(true);
    }
}
