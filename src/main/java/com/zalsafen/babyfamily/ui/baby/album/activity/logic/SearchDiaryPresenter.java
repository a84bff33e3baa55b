/*
 * Adds a search to BabyZonePresenter. It sends the current baby's id with type, name and page to
 * "/v1/album/search" and passes the list response to the view, or null after a toast on error.
 * Each call tells the view whether it was the first page, so the view can decide whether to
 * replace or extend what it already shows.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity.logic;

import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.ui.main.fragment.logic.BabyZonePresenter;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.HashMap;
import java.util.Map;

public class SearchDiaryPresenter<V extends ISearchDiaryContract.IView>
        extends BabyZonePresenter<ISearchDiaryContract.IView> implements ISearchDiaryContract.IPresenter {

    @Override
    public void search(String name, int type, int page) {
        Map<String, Object> params = new HashMap<>();
        // The baby id is read from BabyInfoManager when the call is made, not when the presenter
        // is created.
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        params.put("type", type);
        params.put("name", name);
        params.put("page", page);
        HttpLoader.getInstance()
                .get("/v1/album/search", params, new SimpleHttpCallback<ApiListResp<BabyDynamic>>() {

                    @Override
                    public void onError(int responseCode, Throwable error) {
                        if (SearchDiaryPresenter.this.getView() != null) {
                            getView().showToast(error.getMessage(), true);
                            // isFirstPage is page == 1 on failure as well as on success. Example:
                            // a failed page 2 gives null and false.
                            getView().onSearchResult(null, page == 1);
                        }
                    }

                    @Override
                    public void onSuccess(ApiListResp<BabyDynamic> babyDynamicApiListResp) {
                        if (SearchDiaryPresenter.this.getView() != null) {
                            getView().onSearchResult(babyDynamicApiListResp, page == 1);
                        }
                    }
                });
    }
}
