/*
 * Pairs the about-us view with its presenter: the presenter's updateInfo and getAgreement each
 * answer later through the matching view callback, and updateInfoCallback may receive null.
 */
package com.zalsafen.babyfamily.ui.my.set.logic;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.resp.UpgradeInfoBean;

public interface IAboutUsContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter>{
        void updateInfoCallback(UpgradeInfoBean bean);
        void getAgreementCallback(AuthAgreementResp authAgreementResp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void updateInfo();

        void getAgreement();
    }
}
