/*
 * Declares the login screen's MVP pair: the presenter side lists the requests (send a code, log in
 * by code or password, log in through WeChat or QQ/Sina, fetch agreement links), and the view side
 * lists the callbacks that receive each result.
 */
package com.zalsafen.babyfamily.ui.login.main.logic;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;
import com.zalsafen.babyfamily.data.bean.user.ThirdLoginBean;

public interface ILoginContract {
    
    
    interface ILoginView extends IBaseMvpContract.IBaseMvpView<ILoginPresenter> {
        /**
         * LoginPresenter passes false when the send request failed and true when it succeeded.
         */
        void loadVerifyCodeCallback(boolean isSendSuccess);
        
        void loginSuccess(LoginBean dataBean);
        
        void thirdLoginSuccess(ThirdLoginBean dataBean);
        
        void getAgreementCallback(AuthAgreementResp resp);
    }

    interface ILoginPresenter extends IBaseMvpContract.IBaseMvpPresenter<ILoginView> {
        void loadVerifyCode(String phone);
        
        /**
         * 手机验证码登录
         */
        void login(String phone, String verifyCode);
        
        /**
         * 手机密码登录
         */
        void loginByPassword(String phone, String password);
        
        /**
         * Both third-party entry points post to the same endpoint, so success for either arrives
         * through thirdLoginSuccess.
         */
        void loadByWechat(String code);
        
        void loadByQQorSina(String type, String id, String accessToken);
        
        void getAgreement();
    }
}
