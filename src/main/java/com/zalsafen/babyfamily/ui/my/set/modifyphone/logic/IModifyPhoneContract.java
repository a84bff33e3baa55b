/*
 * Declares the MVP contract for switching to a new phone number: the presenter requests a code for
 * a given number, then submits the number together with that code.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

// 接口
public interface IModifyPhoneContract {

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        //获取验证码
        public void loadVerifyCode(String phone);

        //用户修改手机号码
        public void changePhone(String phone, String code);
    }

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        /**
         * isSuccess tells the view whether the code request succeeded or failed.
         */
        public void loadVerifyCodeCallback(boolean isSuccess);

        public void changePhoneCallback();
    }
}
