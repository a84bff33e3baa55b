/*
 * Pairs the password-recovery view and presenter: the presenter exposes the three request steps,
 * and the view gets one callback per step, where only the code request carries a success flag.
 */
package com.zalsafen.babyfamily.ui.login.forget.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public interface IForgetPasswordContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadVerifyCodeCallback(boolean result);

        void verifyUserIDCallback();

        void setNewPasswordCallback();
    }


    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadVerifyCode(String phone);
        void verifyUserID(String phone, String verifyCode);
        void setNewPassword(String phone, String password, String rePassword);
    }
}
