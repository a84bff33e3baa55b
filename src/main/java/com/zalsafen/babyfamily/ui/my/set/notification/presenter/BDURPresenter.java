/*
 * Loads the entry list from the server and passes the outcome to the base list presenter's success
 * or error handling. setUpdateTop posts one entry id to a second endpoint. Both requests show the
 * view's loading dialog first. Each use of getView() is null-checked because the view may be gone
 * when a callback arrives.
 */
package com.zalsafen.babyfamily.ui.my.set.notification.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.common.log.LogUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.BDURResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.my.set.notification.contract.IBDURContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BDURPresenter extends AbsListPresenter<IBDURContract.IView> implements IBDURContract.IPresenter {


    @Override
    public void loadData(boolean isLoadMore) {
        // The map stays empty, so the first load and a load-more send the same body. isLoadMore is
        // only passed through to the base handlers.
        HashMap<String, Object> map = new HashMap<>();


        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/baby-dynamic/list", map, new HttpCallback<ApiListResp<BDURResp>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                // Both outcomes go to the base class with the same isLoadMore flag. Nothing in
                // this class hides the dialog on this path.
                loadListError(isLoadMore, e);
            }


            @Override
            public void onSuccess(ApiListResp<BDURResp> resp) {
                List<BDURResp> lists = resp.getLists();

                // resp.getLists() is handed over unchecked. An empty list is treated like any
                // other result.
                loadListsuccess(isLoadMore, lists);

            }
        });
    }


    @Override
    public void setUpdateTop(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // The response body is not used. Success only hides the dialog, and failure only logs and
        // hides it, so nothing here reverts the UI after a failed update.
        HttpLoader.getInstance().post("/v1/baby-dynamic/prompt-set", map, new HttpCallback<BDURResp>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                LogUtils.e("===error:" + e.getMessage());

                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }


            @Override
            public void onSuccess(BDURResp resp) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
