/*
 * Runs the old-phone verification step by posting to two server endpoints through the shared
 * HttpLoader. One request asks for a code for the account's current phone, and the other submits
 * the code the user typed. Each success is passed to the matching view callback, and each failure
 * is shown as a toast with the error message. Both handlers check getView() first, so a response
 * that arrives after the view has detached is dropped.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhone0Presenter extends AbsBasePresenter<IModifyPhone0Contract.IView> implements IModifyPhone0Contract.IPresenter {

    @Override
    public void getVerifyCodeOld() {
        // The body is empty: no phone number is sent with this request.
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpLoader.getInstance().post("/v1/mine/old-phone-send-code", params, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                // When the throwable is null there is no message to show, so nothing appears and
                // the view gets no callback.
                if (getView() != null && e != null) {
                    getView().showToast(e.getMessage(), true);
                }
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (getView() != null) {
                    getView().getVerifyCodeCallback();
                }
            }
        });
    }

    @Override
    public void bindPhoneOld(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        HttpLoader.getInstance().post("/v1/mine/valify-phone", params, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                if (getView() != null && e != null) {
                    getView().showToast(e.getMessage(), true);
                }
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (getView() != null) {
                    getView().bindPhoneOldCallback();
                }
            }
        });
    }
}
