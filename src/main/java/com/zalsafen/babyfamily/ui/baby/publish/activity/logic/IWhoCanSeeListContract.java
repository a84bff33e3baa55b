/*
 * Pairs a view and a presenter for fetching everyone who may be chosen as able to see a dynamic:
 * loadAllPeople starts the request and onAllPeopleResult receives the list.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.publish.WhoCanSeePeopleBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;

public interface IWhoCanSeeListContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * Gets null on failure, because WhoCanSeePresenter passes null from its error path after
         * showing the error message.
         */
        void onAllPeopleResult(ApiListResp<WhoCanSeePeopleBean> apiListResp);

    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void loadAllPeople();

    }

}
