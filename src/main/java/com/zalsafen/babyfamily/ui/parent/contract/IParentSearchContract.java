/*
 * Declares the search-history screen's MVP pair: the presenter adds, clears or loads keywords, and
 * the view receives the resulting full list through onRefreshSearchHistory.
 */
package com.zalsafen.babyfamily.ui.parent.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

import java.util.List;

public interface IParentSearchContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        void onRefreshSearchHistory(List<String> keys);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void addSearchKeyword(String keyword);

        /**
         * 清理搜索结果
         */
        void clearAllSearchKeyword();

        void loadAllSearchResult();
    }
}
