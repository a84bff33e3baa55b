/*
 * Declares the requests behind an order confirmation step: agreement text, default address,
 * creating an order, exchanging coins for a goods id and getting pay parameters for an order. The
 * view has callbacks for the first four; two of them take the same CreatOrderShopResp type.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.shop.bean.resp.CreatOrderShopResp;
import com.zalsafen.shop.bean.resp.MyAddressResp;

public interface IOrderConfirmContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void getAgreementCallback(AuthAgreementResp resp);

        void getDefaultAddressCallback(MyAddressResp resp);

        void creatOrderCallback(CreatOrderShopResp resp);

        void exchangeCoinsCallback(CreatOrderShopResp resp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void getAgreement();

        void getDefaultAddress();

        /**
         * Every argument, the quantity included, is passed as a String.
         */
        void creatOrder(String goods_id, String spec_id, String goods_num, String address_id,String remark);

        void exchangeCoins(String goods_id);

        /**
         * Unlike the other presenter methods, this one has no callback declared in IView.
         */
        void getPayParams(String order_id, String payType);
    }
}
