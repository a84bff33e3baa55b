/*
 * Loads pages of articles for one category. setType stores the category, and loadData posts it
 * with the current page and a page size of 20 to the list endpoint, then passes the result to the
 * base list helpers. A loading dialog is shown before the request and hidden on both success and
 * error, each time only if a view is attached.
 */
package com.zalsafen.babyfamily.ui.parent.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.ParentingArticleResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.parent.contract.IParentingChildContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ParentingChildPresenter extends AbsListPresenter<IParentingChildContract.IView>
        implements IParentingChildContract.IPresenter {

    private String type;

    @Override
    public void loadData(final boolean isLoadMore) {
        HashMap<String, Object> mapTab = new HashMap<>();
        mapTab.put("type", type);
        mapTab.put("page", page);
        mapTab.put("page_size", "20");
        // Checked because the presenter may have no view attached when a load starts.
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/article/lists", mapTab, new HttpCallback<ApiListResp<ParentingArticleResp>>() {
            @Override
            public void onSuccess(ApiListResp<ParentingArticleResp> resp) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }

                // A null response is passed as a null list rather than skipped, so the base list
                // logic still receives the outcome.
                loadListsuccess(isLoadMore, resp != null ? resp.getLists() : null);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                loadListError(isLoadMore, throwable);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

}
