/*
 * Reuses the shared list contract unchanged: neither view nor presenter adds methods, and list
 * items are typed as BaseBean.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IExchangeRecordContract {
    interface IView extends IListContract.IListView<BaseBean> {
        
    }

    interface IPresenter extends IListContract.IListPresenter {
    }
}
