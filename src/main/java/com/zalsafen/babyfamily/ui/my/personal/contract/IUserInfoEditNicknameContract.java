/*
 * Pairs a nickname-edit presenter and view: the presenter saves the nickname, and the view is told
 * through saveNicknameCallback.
 */
package com.zalsafen.babyfamily.ui.my.personal.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public interface IUserInfoEditNicknameContract {

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter< IView > {
        public void saveNickname(String nickName);
    }

    interface IView extends IBaseMvpContract.IBaseMvpView< IPresenter > {
        public void saveNicknameCallback();
    }

}
