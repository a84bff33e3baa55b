package com.lib.baseui.ui.mvp.list.presenter;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;

import java.util.List;

/**
 * Pages through a list endpoint: subclasses request page {@link #page} in loadData and hand the
 * answer to loadListsuccess/loadListError; this class keeps the page number and updates the view.
 * The base is typed to IListView (as IListPresenter is) and getView() narrows it to V.
 */
@SuppressWarnings("unchecked")
public abstract class AbsListPresenter<V extends IListContract.IListView> extends AbsBasePresenter<IListContract.IListView>
        implements IListContract.IListPresenter {

    /** the page being requested, 1 is the first */
    protected int page = 1;

    @Override
    public V getView() {
        return (V) super.getView();
    }

    @Override
    public abstract void loadData(boolean isLoadMore);

    @Override
    public void refresh() {
        page = 1;
        loadData(false);
    }

    @Override
    public void loadMore() {
        page++;
        loadData(true);
    }

    protected void loadListsuccess(boolean isLoadMore, List<?> list) {
        V view = getView();
        if (view == null) {
            return;
        }
        view.hideLoadingDialog();
        if (isLoadMore) {
            view.addData(list);
        } else {
            view.setData(list);
        }
        view.onRefreshComplete();
        if (isLoadMore && (list == null || list.isEmpty())) {
            view.isNotMoreData();
        }
    }

    protected void loadListError(boolean isLoadMore, Throwable e) {
        // the failed page is asked for again by the next load-more
        if (isLoadMore && page > 1) {
            page--;
        }
        V view = getView();
        if (view == null) {
            return;
        }
        view.hideLoadingDialog();
        view.onRefreshComplete();
        if (e != null && e.getMessage() != null) {
            view.showToast(e.getMessage(), false);
        }
    }
}
