/*
 * Pairs a BaseBean list view with a list presenter, adding no members beyond the generic list
 * contract.
 */
package com.zalsafen.babyfamily.ui.message.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IMessageFragmentContract {
    interface IView extends IListContract.IListView<BaseBean> {

    }

    interface IPresenter extends IListContract.IListPresenter {

    }
}
