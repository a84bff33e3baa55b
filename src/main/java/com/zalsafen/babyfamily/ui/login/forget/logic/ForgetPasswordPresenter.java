/*
 * Drives the three server calls of password recovery: sending a code to a phone, checking that
 * code, and setting the new password. Each method builds a form map, posts it through HttpLoader
 * to its endpoint and reacts in an anonymous SimpleHttpCallback. Errors are shown as a toast of
 * the exception message. The presenter keeps no state, so the view passes the phone number to
 * every call, and results reach the view only while getView() is non-null.
 */
package com.zalsafen.babyfamily.ui.login.forget.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordPresenter extends AbsBasePresenter<IForgetPasswordContract.IView> implements IForgetPasswordContract.IPresenter {


    @Override
    public void loadVerifyCode(String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        HttpLoader.getInstance().post("/v1/user/forget-send-code", param, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                ToastUtils.show(e.getMessage());
                // Only this request reports failure back to the view, through
                // loadVerifyCodeCallback(false), so the view can react to a failed send.
                if (getView() != null)
                    getView().loadVerifyCodeCallback(false);
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils.show(R.string.toast_send_verify_code_success);
                if (getView() != null)
                    getView().loadVerifyCodeCallback(true);
            }
        });
    }

    @Override
    public void verifyUserID(final String phone, String verifyCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", verifyCode);
        HttpLoader.getInstance().post("/v1/user/forget-password-valify", param, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean loginBean) {
                // A null body counts as neither success nor error: nothing reaches the view and no
                // toast is shown.
                if (getView() != null && loginBean != null)
                    getView().verifyUserIDCallback();
            }
        });
    }

    @Override
    public void setNewPassword(final String phone, String password, String rePassword) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("password", password);
        // Both password entries go to the server as given; no comparison between them is made
        // here.
        param.put("re_password", rePassword);
        HttpLoader.getInstance().post("/v1/user/password-set", param, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean loginBean) {
                if (getView() != null && loginBean != null)
                    getView().setNewPasswordCallback();
            }
        });
    }
}
