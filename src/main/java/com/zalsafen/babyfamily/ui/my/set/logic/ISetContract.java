/*
 * Pairs the settings view with its presenter: logout answers through logoutCallback and
 * getShareInfo through getShareInfoCallback, each only on success.
 */
package com.zalsafen.babyfamily.ui.my.set.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.resp.ShareAppResp;

public interface ISetContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void logoutCallback();
        void getShareInfoCallback(ShareAppResp resp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void logout();
        void getShareInfo();
    }
}
