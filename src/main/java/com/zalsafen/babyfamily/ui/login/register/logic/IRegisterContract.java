package com.zalsafen.babyfamily.ui.login.register.logic;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;

/**
 * 注册
 */

public interface IRegisterContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadVerifyCodeCallback(boolean isSend);

        void registerCallback(LoginBean o);

        void getAgreementCallback(AuthAgreementResp resp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadVerifyCode(String mobile);

        void register(String phone, String password, String verifyCode);

        void getAgreement();
    }

}
