/*
 * Pairs the bind-phone view with its presenter: the presenter starts the code request and the bind
 * request, and the view receives one callback for each.
 */
package com.zalsafen.babyfamily.ui.login.bindphone.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;

public interface IBindPhoneContract {

	interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

		/**
		 * isSuccess is true once the code request succeeded and false on any request error.
		 */
		void loadVerifyCodeCallback(boolean isSuccess);

		void bindPhoneCallback(LoginBean loginBean);
	}

	interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

		void loadVerifyCode(String phoneNumber);

		void bindPhone(String phoneNumber, String password, String verifyCode, String other_id);

	}

}
