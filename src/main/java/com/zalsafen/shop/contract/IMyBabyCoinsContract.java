/*
 * Declares two presenter requests, each with a matching view callback: getBabyCoins with
 * getBabyCoinsCallback taking MyBabyCoinsResp, and getAgreement with getAgreementCallback taking
 * AuthAgreementResp.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.shop.bean.resp.MyBabyCoinsResp;

public interface IMyBabyCoinsContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        void getBabyCoinsCallback(MyBabyCoinsResp resp);

        void getAgreementCallback(AuthAgreementResp resp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void getBabyCoins();

        void getAgreement();
    }
}
