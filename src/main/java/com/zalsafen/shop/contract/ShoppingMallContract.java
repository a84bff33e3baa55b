/*
 * Reuses the shared list view and presenter without adding methods; list items are typed as
 * BaseBean.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface ShoppingMallContract {

    interface IView extends IListContract.IListView<BaseBean> {

    }

    interface IPresenter extends IListContract.IListPresenter {

    }


}
