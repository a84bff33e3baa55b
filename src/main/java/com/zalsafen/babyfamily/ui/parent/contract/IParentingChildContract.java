/*
 * Declares the MVP pair for one category's article list, where the presenter is told the category
 * through setType before it loads pages.
 */
package com.zalsafen.babyfamily.ui.parent.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IParentingChildContract {

    interface IView extends IListContract.IListView<BaseBean> {
    }

    interface IPresenter extends IListContract.IListPresenter {

        void setType(String type);
    }
}
