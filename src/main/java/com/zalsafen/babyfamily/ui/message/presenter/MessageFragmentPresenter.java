/*
 * Loads message categories twenty per page from /v1/message/category and passes them to the
 * generic list presenter. Errors are routed to loadListError, and the request's Disposable is
 * registered through addDisposable. The page number comes from the inherited page counter, while
 * page_size is sent as the string "20".
 */
package com.zalsafen.babyfamily.ui.message.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.MessageTypeResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.message.contract.IMessageFragmentContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MessageFragmentPresenter extends AbsListPresenter<IMessageFragmentContract.IView> implements IMessageFragmentContract.IPresenter{

    @Override
    public void loadData(final boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_size", "20");
        map.put("page", page);
        HttpLoader.getInstance().post("/v1/message/category", map, new HttpCallback<ApiListResp<MessageTypeResp>>() {
            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSuccess(ApiListResp<MessageTypeResp> resp) {
                // Only a non-null response is forwarded, and its getLists() result goes to
                // loadListsuccess as is.
                if(resp != null) {
                    loadListsuccess(isLoadMore, resp.getLists());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
