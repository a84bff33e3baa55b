/*
 * Pairs a view that displays the saved search-keyword history with a presenter that starts
 * searches and adds, clears or reloads that history.
 */
package com.zalsafen.babyfamily.ui.baby.diary.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

import java.util.List;

public interface ISearchContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void onRefreshSearchHistory(List<String> list);

    }


    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void startSearch(String keyword);

        void addSearchKeyword(String keyword);

        void clearAllSearchKeyword();

        void loadAllSearchResult();
    }
}
