/*
 * Loads one page of the current baby's growth records from /v1/grow/lists, using the page counter
 * inherited from the list presenter. Results go to loadListsuccess and errors to loadListError,
 * each with the isLoadMore flag, so the base class can tell a first load from a further page.
 */
package com.zalsafen.babyfamily.ui.baby.growth.fragment.logic;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GrowthRecordPresenter extends AbsListPresenter<IListContract.IListView> implements IListContract.IListPresenter {
    @Override
    public void loadData(final boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        // page is inherited state, and its value is read at the moment the request is built.
        params.put("page", page);
        HttpLoader.getInstance().get("/v1/grow/lists", params, new HttpCallback<ApiListResp<GrowthRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore,e);
            }

            @Override
            public void onSuccess(ApiListResp<GrowthRecord> growthRecordApiListResp) {
                // A null response passes a null list instead of throwing.
                loadListsuccess(isLoadMore,growthRecordApiListResp != null ? growthRecordApiListResp.getLists() : null);
            }

        });
    }
}
