/*
 * Declares one round trip: the presenter takes an order id, and the view has a single callback
 * taking an OrderDetailResp.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.shop.bean.resp.OrderDetailResp;

public interface IOrderDetailContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void getOrderDetailCallback(OrderDetailResp resp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void getOrderDetail(String orderId);
    }
}
