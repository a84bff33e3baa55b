/*
 * Declares the MVP pair for article search results: a BaseBean list view and a list presenter that
 * is given the search text through setSearchContent before it loads.
 */
package com.zalsafen.babyfamily.ui.parent.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IParentSearchResultContract {

    interface IView extends IListContract.IListView<BaseBean> {
    }

    interface IPresenter extends IListContract.IListPresenter {

        void setSearchContent(String content);
    }
}
