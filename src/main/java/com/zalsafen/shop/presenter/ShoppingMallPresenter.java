/*
 * Builds a paged request from the page counter of AbsListPresenter and posts it to v1/goods/list.
 * The goods of the answer then go to loadListsuccess, or the failure to loadListError, with
 * isLoadMore passed through unchanged.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.ShopFragmentResp;
import com.zalsafen.shop.contract.ShoppingMallContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the coin mall, 20 products a page: the answer is a ShopFragmentResp (banners, goods,
 * modules), whose goods fill the list.
 */
public class ShoppingMallPresenter extends AbsListPresenter<ShoppingMallContract.IView> implements ShoppingMallContract.IPresenter {

    @Override
    public void loadData(final boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        // page is the counter kept by AbsListPresenter; this method only reads it.
        map.put("page", page);
        map.put("page_size", "20");
        HttpLoader.getInstance().post("v1/goods/list", map, new HttpCallback<ShopFragmentResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ShopFragmentResp resp) {
                // A null answer is passed on as a null list.
                loadListsuccess(isLoadMore, resp != null ? resp.getGoods() : null);
            }

            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }
        });
    }
}
