/*
 * Same shape as the message fragment contract: a BaseBean list view and a list presenter, with no
 * members of their own.
 */
package com.zalsafen.babyfamily.ui.message.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface ISystemMessageContract {
    interface IView extends IListContract.IListView<BaseBean> {

    }

    interface IPresenter extends IListContract.IListPresenter {

    }
}
