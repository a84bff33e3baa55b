/*
 * Loads one page of a single day's dynamics for the current baby and passes the list, or null on
 * failure, to the baby-zone view. The request is asynchronous, and every callback first checks
 * that a view is still attached.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic.logic;

import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.ui.main.fragment.logic.BabyZonePresenter;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.HashMap;
import java.util.Map;

public class DayDynamicListPresenter extends BabyZonePresenter<IDayDynamicListContract.IView> implements IDayDynamicListContract.IPresenter {
    @Override
    public void loadDayDynamic(String index, int page) {
        Map<String, Object> params = new HashMap<>();
        // The baby id is read from BabyInfoManager on each call, so this relies on the baby info
        // already being set.
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        params.put("index", index);
        params.put("page", page);
        HttpLoader.getInstance().post("/v1/space/day-lists", params, new SimpleHttpCallback<ApiListResp<BabyDynamic>>() {
            @Override
            public void onError(int code, Throwable t) {
                // A detached view means the screen is gone, so both results are dropped silently.
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    // Even on failure the list callback fires with null, so the view can end its
                    // loading state; page == 1 marks a first-page request, e.g. page 1 gives true
                    // and page 3 false.
                    getView().onBabyDynamicListSuccess(null, page == 1);
                }
            }

            @Override
            public void onSuccess(ApiListResp<BabyDynamic> resp) {
                if (getView() != null) {
                    getView().onBabyDynamicListSuccess(resp, page == 1);
                }
            }
        });
    }
}
