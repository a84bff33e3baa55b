/*
 * Posts the order id to v1/order/order-info inside a loading dialog and passes the parsed answer
 * to the view's getOrderDetailCallback. A failure becomes a toast instead.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.OrderDetailResp;
import com.zalsafen.shop.contract.IOrderDetailContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one order by its id.
 */
public class OrderDetailPresenter extends AbsBasePresenter<IOrderDetailContract.IView> implements IOrderDetailContract.IPresenter {

    @Override
    public void getOrderDetail(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        // Every view call is guarded, since the view may have detached by the time an answer comes
        // back.
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("v1/order/order-info", map, new HttpCallback<OrderDetailResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The request's Disposable goes to the base presenter's addDisposable along with
                // its other subscriptions.
                addDisposable(d);
            }

            @Override
            public void onSuccess(OrderDetailResp resp) {
                // The dialog is closed on both success and error, so it does not stay up after a
                // finished request; with no view attached the answer is dropped.
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().getOrderDetailCallback(resp);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    // The exception's message becomes the toast text.
                    getView().showToast(e.getMessage(), true);
                }
            }
        });
    }
}
