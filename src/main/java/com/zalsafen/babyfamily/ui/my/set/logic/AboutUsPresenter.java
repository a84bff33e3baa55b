/*
 * Fetches version-upgrade info and the agreement link for the about-us screen and hands each
 * result to the attached view. Each method posts one request through the shared HttpLoader and
 * answers from its callback. Every callback checks getView() because the view may be gone when the
 * reply arrives. Results reach the view through updateInfoCallback and getAgreementCallback.
 */
package com.zalsafen.babyfamily.ui.my.set.logic;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.UpgradeInfoBean;

import io.reactivex.disposables.Disposable;

public class AboutUsPresenter extends AbsBasePresenter<IAboutUsContract.IView> implements IAboutUsContract.IPresenter{


    @Override
    public void updateInfo() {
        // The loading dialog is shown only when a view is attached; the callbacks below hide it
        // again.
        if(getView() != null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/app/version-upgrade", null, new HttpCallback<UpgradeInfoBean>() {
            // The Disposable is not kept, so the request cannot be cancelled from here.
            @Override
            public void onSubscribe(Disposable d) { }
            @Override
            public void onError(int code, Throwable e) {
                // For this one error code the view gets a null upgrade bean instead of a toast, so
                // updateInfoCallback must accept null.
                if(code == 50123){
                    if(getView() != null){
                        getView().updateInfoCallback(null);
                        getView().hideLoadingDialog();
                    }
                }else if(getView() != null && null != e){
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(UpgradeInfoBean upgradeInfoBean) {
                if(getView()!= null){
                    getView().updateInfoCallback(upgradeInfoBean);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void getAgreement() {
        // The request carries no parameters; on success the whole response goes to
        // getAgreementCallback unchanged.
        HttpLoader.getInstance().get("/v1/user/get-url", null, new HttpCallback<AuthAgreementResp>() {
            @Override
            public void onSubscribe(Disposable d) { }
            @Override
            public void onError(int code, Throwable e) {
                if(getView() != null && null != e){
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }
            @Override
            public void onSuccess(AuthAgreementResp authAgreementResp) {
                if(getView()!= null){
                    getView().getAgreementCallback(authAgreementResp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
