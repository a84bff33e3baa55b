/*
 * Fetches the current baby's diary tags in one request and gives them to the list presenter with
 * an empty DiaryTag placed first. No page number is sent, so refresh and load-more both ask for
 * the same full list.
 */
package com.zalsafen.babyfamily.ui.baby.diary.logic.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.diary.DiaryTag;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.baby.diary.logic.IDiaryListContract;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryTagListPresenter extends AbsListPresenter<IDiaryListContract.IView> implements IDiaryListContract.IPresenter {
    @Override
    public void loadData(boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().post("/v1/space/event-label-lists", params,
                new HttpCallback<ApiListResp<DiaryTag>>() {
                    @Override
                    public void onError(int code, Throwable throwable) {
                        loadListError(isLoadMore, throwable);
                    }

                    @Override
                    public void onSuccess(ApiListResp<DiaryTag> info) {
                        // 在列表首位插入一个空标签
                        List<DiaryTag> data = info.getLists();
                        // A null tag list skips the insertion and is handed on as null.
                        if (null != data) {
                            // Inserting at index 0 shifts every server tag down by one, so [a, b]
                            // becomes [empty, a, b] and row 0 is always the blank tag.
                            data.add(0, new DiaryTag());
                        }
                        loadListsuccess(isLoadMore, data);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }
}
