package com.zalsafen.babyfamily.ui.login.register.logic;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends AbsBasePresenter<IRegisterContract.IView> implements IRegisterContract.IPresenter {

    /**
     * 加载验证码
     */
    @Override
    public void loadVerifyCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);

        HttpLoader.getInstance()
                .post("/v1/user/register-send-code", map, new SimpleHttpCallback<String>() {

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String responseData) {
                        ToastUtils.show(R.string.toast_send_verify_code_success);
                        if (getView() != null) {
                            getView().loadVerifyCodeCallback(true);
                        }
                    }
                });
    }

    @Override
    public void register(final String phone, final String password, String verifyCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", verifyCode);
        HttpLoader.getInstance().post("/v1/user/register", map, new SimpleHttpCallback<LoginBean>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LoginBean result) {
                if (getView() != null && result != null) {
                    getView().registerCallback(result);
                }
            }
        });
    }

    @Override
    public void getAgreement() {
        HttpLoader.getInstance().get("/v1/user/get-url", null, new HttpCallback<AuthAgreementResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(AuthAgreementResp resp) {
                if (getView() != null) {
                    getView().getAgreementCallback(resp);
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
