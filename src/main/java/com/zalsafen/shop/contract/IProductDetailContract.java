/*
 * Gives a product page two requests keyed by the same goods id, one for details and one for share
 * data, each with its own view callback taking ProductDetailResp or ShopShareResp.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.shop.bean.resp.ProductDetailResp;
import com.zalsafen.shop.bean.resp.ShopShareResp;

public interface IProductDetailContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void getProductDetailCallback(ProductDetailResp resp);

        void getShareDataCallback(ShopShareResp resp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void getProductDetail(String goodsId);

        void getShareData(String goodsId);
    }
}
