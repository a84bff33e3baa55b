/*
 * Pairs the account-info view with its presenter: getInfo answers through getInfoCallback, both
 * bind methods through bindCallback and unbindThird through unbindThirdCallback, each only on
 * success.
 */
package com.zalsafen.babyfamily.ui.my.set.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.resp.AccountInfoResp;

public interface IAccountInfoContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter>{
        void getInfoCallback(AccountInfoResp accountInfoResp);
        void bindCallback();
        void unbindThirdCallback();
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView>{
        void getInfo();
        void unbindThird(String type);
        void bindWX(String code);
        void bindQQorSINA(String type,String user_id,String token);
    }
}
