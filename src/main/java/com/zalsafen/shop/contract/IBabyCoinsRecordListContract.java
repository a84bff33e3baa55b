/*
 * Extends the shared list contract with one extra view callback, setCoins, which receives a coin
 * figure as text.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IBabyCoinsRecordListContract {
    interface IView extends IListContract.IListView<BaseBean> {
        void setCoins(String coins);
    }

    interface IPresenter extends IListContract.IListPresenter {
    }
}
