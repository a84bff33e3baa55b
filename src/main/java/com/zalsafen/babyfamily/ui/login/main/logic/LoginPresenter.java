/*
 * Implements the login presenter by turning each request into one HttpLoader call with a small
 * parameter map and handing the parsed body to the view. Every callback checks getView() for null
 * before touching the view. Failures show the error message as a toast, but only loadVerifyCode
 * and getAgreement also report failure to the view; the login methods make no view call on error.
 * WeChat and QQ/Sina logins share one endpoint and differ only in the parameters they send.
 */
package com.zalsafen.babyfamily.ui.login.main.logic;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;
import com.zalsafen.babyfamily.data.bean.user.ThirdLoginBean;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends AbsBasePresenter<ILoginContract.ILoginView> implements ILoginContract.ILoginPresenter
{
    public LoginPresenter() {
    }
    
    public void loadVerifyCode(String phone) {
        // The phone number is the only field sent; it is passed unvalidated, so callers check its
        // format first.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        HttpLoader.getInstance().post("v1/user/login-send-code", params, new SimpleHttpCallback<String>(){
        
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e.getMessage());
                if (getView() != null) {
                    // Called after the toast, so the view only has to react to the outcome, not
                    // show the message.
                    getView().loadVerifyCodeCallback(false);
                }
            }
    
            @Override
            public void onSuccess(String resp) {
                ToastUtils.show(R.string.toast_send_verify_code_success);
                if (getView() != null) {
                    getView().loadVerifyCodeCallback(true);
                }
            }
        });
    }
    
    
    /**
     * 手机验证码登录
     */
    public void login(String phone, String verifyCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", verifyCode);
        HttpLoader.getInstance().post("/v1/user/login-by-code", params, new SimpleHttpCallback<LoginBean>(){
        
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e.getMessage());
            }
    
            @Override
            public void onSuccess(LoginBean dataBean) {
                // A null body is dropped silently: no toast and no view call, so the view waits as
                // if nothing returned.
                if (getView() != null && dataBean != null) {
                    getView().loginSuccess(dataBean);
                }
            }
        });
    }
    
    
    
    /**
     * 手机密码登录
     */
    public void loginByPassword(String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        HttpLoader.getInstance().post("/v1/user/login-by-pwd", params, new SimpleHttpCallback<LoginBean>(){
        
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e.getMessage());
            }
    
            @Override
            public void onSuccess(LoginBean dataBean) {
                // Same success and error handling as login; only the endpoint and the password
                // field differ.
                if (getView() != null && dataBean != null) {
                    getView().loginSuccess(dataBean);
                }
            }
        });
    }
    
    public void loadByWechat(String code) {
        HashMap<String, Object> params = new HashMap<>();
        // The type is fixed here and only the authorization code is sent, whereas loadByQQorSina
        // takes type, user id and access token from the caller.
        params.put("type", "1");
        params.put("code", code);
        HttpLoader.getInstance().post("/v1/user/other-login", params, new SimpleHttpCallback<ThirdLoginBean>(){
        
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e.getMessage());
            }
    
            @Override
            public void onSuccess(ThirdLoginBean dataBean) {
                if (getView() != null && dataBean != null) {
                    getView().thirdLoginSuccess(dataBean);
                }
            }
        });
    }
    
    public void loadByQQorSina(String type, String userId, String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("other_user_id", userId);
        params.put("access_token", token);
        // Same endpoint as loadByWechat, so the server tells the two apart by the type value.
        HttpLoader.getInstance().post("/v1/user/other-login", params, new SimpleHttpCallback<ThirdLoginBean>(){
        
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show(e.getMessage());
            }
    
            @Override
            public void onSuccess(ThirdLoginBean dataBean) {
                if (getView() != null && dataBean != null) {
                    getView().thirdLoginSuccess(dataBean);
                }
            }
        });
    }
    
    
    public void getAgreement() {
        // Sent as a GET with null params, so no query fields are added. HttpCallback is used
        // directly, which is why onSubscribe is overridden too; the Disposable it receives is not
        // kept.
        HttpLoader.getInstance().get("/v1/user/get-url", null, new HttpCallback<AuthAgreementResp>(){
        
            @Override
            public void onError(int code, Throwable e) {
                // With a null Throwable this returns before hideLoadingDialog, so the loading
                // dialog stays up in that case.
                if (getView() == null || e == null) return;
                getView().showToast(e.getMessage(), true);
                getView().hideLoadingDialog();
            }
    
            @Override
            public void onSubscribe(Disposable d) {
            
            }
    
            @Override
            public void onSuccess(AuthAgreementResp body) {
                // The dialog is hidden after the result is delivered; a null body is still passed
                // to getAgreementCallback.
                if (getView() != null) {
                    getView().getAgreementCallback(body);
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
