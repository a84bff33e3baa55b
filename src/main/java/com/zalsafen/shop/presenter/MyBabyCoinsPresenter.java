/*
 * Fetches two things for the baby-coins screen: the agreement URL data and the user's coin
 * summary. Both are GET requests with no parameters. Neither method opens the loading dialog, but
 * every callback hides it after reporting. The two requests are independent, so they can be made
 * in any order.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.MyBabyCoinsResp;
import com.zalsafen.shop.contract.IMyBabyCoinsContract;

import io.reactivex.disposables.Disposable;

public class MyBabyCoinsPresenter extends AbsBasePresenter<IMyBabyCoinsContract.IView> implements IMyBabyCoinsContract.IPresenter {


    @Override
    public void getAgreement() {
        // Params are null because get-url takes none. The AuthAgreementResp is handed to the view
        // unchanged, even if null.
        HttpLoader.getInstance().get("/v1/user/get-url", null, new HttpCallback<AuthAgreementResp>() {

            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(AuthAgreementResp authAgreementResp) {
                if (getView() != null) {
                    getView().getAgreementCallback(authAgreementResp);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }
        });
    }


    @Override
    public void getBabyCoins() {
        // The coin summary is passed through as MyBabyCoinsResp. An error shows a toast only when
        // a Throwable is present.
        HttpLoader.getInstance().get("/v1/baby-coin/mine", null, new HttpCallback<MyBabyCoinsResp>() {

            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(MyBabyCoinsResp myBabyCoinsResp) {
                if (getView() != null) {
                    getView().getBabyCoinsCallback(myBabyCoinsResp);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
