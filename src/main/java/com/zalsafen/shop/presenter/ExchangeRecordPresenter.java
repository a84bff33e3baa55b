/*
 * Loads paged exchange (order) records for a list screen. Page state comes from AbsListPresenter.
 * This presenter sends page and a fixed page size of 20, unwraps the list from a ShopComListResp,
 * and hands success and failure to the base class's loadListsuccess and loadListError.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.ExchangeRecordResp;
import com.zalsafen.shop.bean.resp.ShopComListResp;
import com.zalsafen.shop.contract.IExchangeRecordContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ExchangeRecordPresenter extends AbsListPresenter<IExchangeRecordContract.IView> implements IExchangeRecordContract.IPresenter {

    @Override
    public void loadData(boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", "20");

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        // The response type is a generic wrapper whose getLists() holds the ExchangeRecordResp
        // items.
        HttpLoader.getInstance().post("v1/order/order-list", map, new HttpCallback<ShopComListResp<ExchangeRecordResp>>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(ShopComListResp<ExchangeRecordResp> shopComListResp) {
                // A null wrapper becomes a null list instead of being skipped, so the base class
                // still completes the load or load-more cycle.
                loadListsuccess(isLoadMore, shopComListResp != null ? shopComListResp.getLists() : null);
            }

            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }
        });

    }

}
