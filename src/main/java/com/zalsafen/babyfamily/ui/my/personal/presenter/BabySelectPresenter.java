/*
 * Loads the baby list page by page for a generic list view. Each loadData call posts the inherited
 * page number and a fixed page size to the baby list endpoint. Errors go to loadListError and
 * results to loadListsuccess, both told whether this is a load-more. The request's subscription is
 * registered through addDisposable.
 */
package com.zalsafen.babyfamily.ui.my.personal.presenter;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyListResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BabySelectPresenter extends AbsListPresenter< IListContract.IListView > implements IListContract.IListPresenter {

    @Override
    public void loadData(final boolean isLoadMore) {
        HashMap<String, Object> params = new HashMap<>();
        // The page size is sent as the string "20", while page goes as whatever type the inherited
        // field holds.
        params.put("page_size", "20");
        params.put("page", page);
        HttpLoader.getInstance().post("v1/baby/lists", params, new HttpCallback< BabyListResp >() {
                    @Override
                    public void onError(int code, Throwable e) {
                        loadListError(isLoadMore, e);
                    }

                    @Override
                    public void onSuccess(BabyListResp bean) {
                        // A null or empty response is passed on to loadListsuccess as no list, for
                        // both refresh and load-more.
                        loadListsuccess(isLoadMore, bean != null ? bean.getLists() : null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
