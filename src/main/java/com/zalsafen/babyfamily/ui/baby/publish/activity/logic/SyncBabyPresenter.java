/*
 * Fetches the sync-baby list for the current baby and hands it to whatever view is attached. Each
 * reply, success or error, is dropped if no view is attached when it arrives. The class stays open
 * through its type parameter so PublishDynamicPresenter can reuse the loading call.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * V is declared but the base class is bound to ISyncBabyListContract.IView, so getView() returns
 * that type whatever V is, and subclasses must cast to reach their own view methods.
 */
public class SyncBabyPresenter<V extends ISyncBabyListContract.IView> extends AbsBasePresenter<ISyncBabyListContract.IView>
        implements ISyncBabyListContract.IPresenter {


    @Override
    public void loadSyncBabyList() {
        Map<String, Object> mapData = new HashMap<>();
        // Reads the current baby id when the call is made, so it must be set in BabyInfoManager
        // before loading.
        mapData.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().get("/v1/space/sync-baby-lists", mapData, new SimpleHttpCallback<ApiListResp<SyncBabyBean>>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    // Null signals failure to the view; the error text has already been shown as a
                    // toast, so the view only needs to handle the empty result.
                    getView().onSyncBabyResult(null);
                }

            }

            @Override
            public void onSuccess(ApiListResp<SyncBabyBean> apiListResp) {
                if (getView() != null) {
                    getView().onSyncBabyResult(apiListResp);
                }
            }
        });
    }

}
