/*
 * Fetches one page of message dynamics for a baby by posting baby_id and page to
 * /v1/message/dynamic. Both outcomes are reported through the baby-zone view's
 * onBabyDynamicListSuccess. Everything else, including the inherited view handling, comes from
 * BabyZonePresenter.
 */
package com.zalsafen.babyfamily.ui.message.contract;

import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.ui.main.fragment.logic.BabyZonePresenter;

import java.util.HashMap;
import java.util.Map;

public class MsgDynamicPresenter<V extends IMsgDynamicContract.IView> extends BabyZonePresenter<IMsgDynamicContract.IView> implements IMsgDynamicContract.IPresenter {

    @Override
    public void getMsgDynamicList(String baby_id, final int currPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", baby_id);
        map.put("page", currPage);
        HttpLoader.getInstance().post("/v1/message/dynamic", map, new SimpleHttpCallback<ApiListResp<BabyDynamic>>() {
            @Override
            public void onError(int code, Throwable e) {
                // The callback does nothing to the view when getView() returns null at response
                // time.
                if (getView() != null) {
                    // On failure the view first gets a toast with the error message and then the
                    // same list callback with a null response. The second argument is true only
                    // when currPage is 1.
                    getView().showToast(e.getMessage(), true);
                    getView().onBabyDynamicListSuccess(null, currPage == 1);
                }
            }

            @Override
            public void onSuccess(ApiListResp<BabyDynamic> resp) {
                if (getView() != null) {
                    getView().onBabyDynamicListSuccess(resp, currPage == 1);
                }
            }

        });
    }
}
