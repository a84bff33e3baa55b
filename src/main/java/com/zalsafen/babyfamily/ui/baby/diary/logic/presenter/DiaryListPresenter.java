/*
 * Loads the current baby's diary events one page at a time by posting the baby id and the
 * inherited page number to the event-list endpoint. Errors and results go through the
 * AbsListPresenter helpers loadListError and loadListsuccess, and each request's Disposable is
 * passed to addDisposable.
 */
package com.zalsafen.babyfamily.ui.baby.diary.logic.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.diary.Diary;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.baby.diary.logic.IDiaryListContract;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DiaryListPresenter extends AbsListPresenter<IDiaryListContract.IView> implements IDiaryListContract.IPresenter {
    @Override
    public void loadData(boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        // BabyInfoManager.getBabyInfo() must return a baby here, or building the request fails
        // before anything is sent.
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        params.put("page", page);
        HttpLoader.getInstance().post("/v1/space/event-lists", params,
                new HttpCallback<ApiListResp<Diary>>() {
                    @Override
                    public void onError(int code, Throwable throwable) {
                        loadListError(isLoadMore, throwable);
                    }

                    @Override
                    public void onSuccess(ApiListResp<Diary> info) {
                        // A null response calls neither loadListsuccess nor isNotMoreData, so the
                        // view gets no callback for that request.
                        if (info != null) {
                            loadListsuccess(isLoadMore, info.getLists());
                            // A page of three or fewer items, or no list at all, marks the end: 3
                            // items stop further loading, while 4 leave it on.
                            if (info.getLists() == null || info.getLists().size() <= 3) {
                                getView().isNotMoreData();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }
}
