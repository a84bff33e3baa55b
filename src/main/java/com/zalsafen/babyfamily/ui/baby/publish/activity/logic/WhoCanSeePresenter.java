/*
 * Loads the people who can be picked for a dynamic's visibility, scoped to the current baby, and
 * forwards the list to the attached view. Replies that arrive with no view attached are discarded.
 * The success and error paths both end in onAllPeopleResult, so the view has one place to leave
 * any loading state.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.publish.WhoCanSeePeopleBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.HashMap;
import java.util.Map;

public class WhoCanSeePresenter extends AbsBasePresenter<IWhoCanSeeListContract.IView> implements IWhoCanSeeListContract.IPresenter {


    @Override
    public void loadAllPeople() {
        Map<String, Object> mapData = new HashMap<>();
        // The baby id is taken fresh on each call, so switching babies before calling
        // loadAllPeople changes which list is fetched.
        mapData.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().get("/v1/relative/dynamic-lists", mapData, new SimpleHttpCallback<ApiListResp<WhoCanSeePeopleBean>>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    // Null reaches the view only from this branch; a successful reply is forwarded
                    // as the server returned it.
                    getView().onAllPeopleResult(null);
                }

            }

            @Override
            public void onSuccess(ApiListResp<WhoCanSeePeopleBean> apiListResp) {
                if (getView() != null) {
                    getView().onAllPeopleResult(apiListResp);
                }

            }
        });
    }

}
