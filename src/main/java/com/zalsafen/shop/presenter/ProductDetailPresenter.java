/*
 * Sends two independent POSTs keyed by good_id: v1/goods/detail, shown with a loading dialog, and
 * v1/goods/share, sent without one. Each success goes to the matching view callback and each
 * failure to a toast of the exception message. Every subscription is passed to addDisposable.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.ProductDetailResp;
import com.zalsafen.shop.bean.resp.ShopShareResp;
import com.zalsafen.shop.contract.IProductDetailContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a product of the coin mall and what is shared for it, both by good_id.
 */
public class ProductDetailPresenter extends AbsBasePresenter<IProductDetailContract.IView> implements IProductDetailContract.IPresenter {

    @Override
    public void getProductDetail(String goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("good_id", goodsId);
        // The dialog opens only when a view is attached, and both callbacks close it again before
        // reporting.
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("v1/goods/detail", map, new HttpCallback<ProductDetailResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ProductDetailResp resp) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().getProductDetailCallback(resp);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }
        });
    }

    @Override
    public void getShareData(String goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("good_id", goodsId);
        HttpLoader.getInstance().post("v1/goods/share", map, new HttpCallback<ShopShareResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ShopShareResp resp) {
                // Answers arriving after the view has detached are dropped.
                if (getView() != null) {
                    getView().getShareDataCallback(resp);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().showToast(e.getMessage(), true);
                }
            }
        });
    }
}
