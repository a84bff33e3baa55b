/*
 * MVP contract for changing the login password: the presenter receives the old, new and repeated
 * password, and the view is told when the change succeeds.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyloginpassword.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public interface IModifyLoginPasswordContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void modifyPasswordCallback();
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void modifyPassword(String old_password, String new_password, String repeat_new_password);
    }
}
