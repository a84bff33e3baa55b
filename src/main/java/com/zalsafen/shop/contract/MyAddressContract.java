/*
 * Builds on the shared list contract for addresses. It adds a delete-by-id request and a load call
 * taking a needLoading flag, plus view callbacks for errors and finished deletions.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public class MyAddressContract {
    public interface IView extends IListContract.IListView<BaseBean> {
        void showError(String error);

        void delAddressItemCallback();
    }

    public interface IPresenter extends IListContract.IListPresenter {
        void getAddressData(boolean needLoading);

        void delAddressItem(String address_id);
    }
}
