/*
 * Declares the MVP contract for confirming the current phone number: the presenter asks for a code
 * sent to the old phone and then submits it, and the view gets one callback for each step that
 * succeeds.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public interface IModifyPhone0Contract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        /**
         * 旧手机获取验证码回调
         */
        void getVerifyCodeCallback();

        /**
         * 绑定旧手机回调
         */
        void bindPhoneOldCallback();
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        /**
         * 旧手机获取验证码
         */
        void getVerifyCodeOld();

        /**
         * 绑定旧手机
         */
        void bindPhoneOld(String code);
    }
}
