/*
 * Pairs a view and a presenter through the base MVP generics: the presenter exposes loadUserInfo,
 * and the view receives a UserInfoBean through loadUserInfoCallback.
 */
package com.zalsafen.babyfamily.ui.main.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;

public interface IMineContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadUserInfoCallback(UserInfoBean bean);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadUserInfo();

    }
}
