/*
 * Loads the user's account details and binds or unbinds third-party logins for the account-info
 * screen. getInfo shows a loading dialog and reports through getInfoCallback. The bind and unbind
 * calls post without a dialog and report only success, through bindCallback or
 * unbindThirdCallback. Both bind methods share one endpoint and differ in the type value and the
 * credentials they send.
 */
package com.zalsafen.babyfamily.ui.my.set.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.AccountInfoResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class AccountInfoPresenter extends AbsBasePresenter<IAccountInfoContract.IView>
        implements IAccountInfoContract.IPresenter {
    @Override
    public void getInfo() {
        // The map stays empty, so the request sends no parameters.
        HashMap<String,Object> map = new HashMap<>();
        if(getView() != null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("v1/mine/account-info", map, new HttpCallback<AccountInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onError(int code, Throwable e) {
                if(getView() != null && null != e){
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }
            @Override
            public void onSuccess(AccountInfoResp accountInfoResp) {
                if(getView() != null){
                    getView().getInfoCallback(accountInfoResp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void unbindThird(String type) {
        HashMap<String,Object> map = new HashMap<>();
        // type is sent as given; the caller decides its values.
        map.put("type",type);
        HttpLoader.getInstance().post("/v1/mine/unbound", map, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onError(int code, Throwable e) {
                // Errors go through ToastUtils rather than the view, so they show even after the
                // view has detached.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean resp) {
                // Success carries nothing for the view; it only learns that the unbind went
                // through.
                if(getView() != null){
                    getView().unbindThirdCallback();
                }
            }
        });
    }

    @Override
    public void bindWX(String code) {
        HashMap<String,Object> map = new HashMap<>();
        // The type is fixed to "1" here and the caller's code is sent alongside it; bindQQorSINA
        // posts to the same path with a caller-chosen type instead.
        map.put("type","1");
        map.put("code",code);
        HttpLoader.getInstance().post("v1/mine/binding-other", map, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean resp) {
                if(getView() != null){
                    getView().bindCallback();
                }
            }
        });
    }

    @Override
    public void bindQQorSINA(String type,String user_id,String token) {
        HashMap<String,Object> map = new HashMap<>();
        // Unlike bindWX, this sends the third-party user id and access token rather than a code.
        map.put("type",type);
        map.put("other_user_id",user_id);
        map.put("access_token",token);
        HttpLoader.getInstance().post("v1/mine/binding-other", map, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean resp) {
                if(getView() != null){
                    getView().bindCallback();
                }
            }
        });
    }

}
