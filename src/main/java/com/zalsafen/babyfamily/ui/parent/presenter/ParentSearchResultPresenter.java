/*
 * Loads pages of article search results. Each loadData call posts the stored keyword, the current
 * page and a page size of 20 to the search endpoint. It passes the returned list, or the error, to
 * the AbsListPresenter helpers along with isLoadMore. setSearchContent must be called first,
 * because loadData reads the keyword from the field.
 */
package com.zalsafen.babyfamily.ui.parent.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.ParentingArticleResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.parent.contract.IParentSearchResultContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ParentSearchResultPresenter extends AbsListPresenter<IParentSearchResultContract.IView>
        implements IParentSearchResultContract.IPresenter {

    private String content;

    @Override
    public void loadData(final boolean isLoadMore) {
        Map<String, Object> mapTab = new HashMap<>();
        mapTab.put("page_size", "20");
        mapTab.put("page", page);
        mapTab.put("keyword", content);
        HttpLoader.getInstance().post("/v1/article/search", mapTab, new HttpCallback<ApiListResp<ParentingArticleResp>>() {
            @Override
            public void onSuccess(ApiListResp<ParentingArticleResp> resp) {

                // A null response is passed on as a null list rather than skipped, so
                // loadListsuccess still runs and decides how to show it.
                loadListsuccess(isLoadMore, resp != null ? resp.getLists() : null);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                loadListError(isLoadMore, throwable);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the request's subscription to the presenter through addDisposable.
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void setSearchContent(String content) {
        this.content = content;
    }
}
