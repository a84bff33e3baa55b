package com.lib.baseui.ui.mvp.list.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.view.ITipBaseUI;

import java.util.List;

/**
 * Contract of the paged list screens.
 */
public interface IListContract {

    /**
     * Extends ITipBaseUI, not IBaseMvpView: the list screens already inherit IBaseMvpView with
     * their own presenter type from BaseActivity/BaseFragment.
     */
    interface IListView<T> extends ITipBaseUI {
        /** replaces the rows with a first page */
        void setData(List<T> list);

        /** appends a further page */
        void addData(List<T> list);

        /** ends the pull-to-refresh and load-more states */
        void onRefreshComplete();

        /** no page follows the last one loaded */
        void isNotMoreData();
    }

    interface IListPresenter extends IBaseMvpContract.IBaseMvpPresenter<IListView> {
        void loadData(boolean isLoadMore);

        /** loads the first page again */
        void refresh();

        /** loads the page after the last one loaded */
        void loadMore();
    }
}
