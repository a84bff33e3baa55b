/*
 * Pairs a signature-edit presenter and view: the presenter saves the signature, and the view is
 * told through saveSignCallback.
 */
package com.zalsafen.babyfamily.ui.my.personal.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public interface IUserInfoEditSignContract {

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter< IView > {
        public void saveSign(String userSpecialSign);
    }

    interface IView extends IBaseMvpContract.IBaseMvpView< IPresenter > {
        public void saveSignCallback();
    }

}
