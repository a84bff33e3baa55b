/*
 * Pairs a view and a presenter for fetching the list of babies a publish can sync to:
 * loadSyncBabyList starts the request and the answer comes back through onSyncBabyResult.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;

public interface ISyncBabyListContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * Gets null when the request failed, because SyncBabyPresenter passes null from its error
         * path after showing a toast.
         */
        void onSyncBabyResult(ApiListResp<SyncBabyBean> apiListResp);

    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void loadSyncBabyList();

    }

}
