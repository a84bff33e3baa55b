/*
 * Loads invitation messages twenty per page from /v1/message/invite and hands them to the generic
 * list presenter. Before doing so it flags the first message of each date. The labels list holds
 * every date seen since page 1 and is shared across page loads. It is cleared when the inherited
 * page counter is 1 and grows as later pages arrive, so dates already seen on earlier pages are
 * not flagged again.
 */
package com.zalsafen.babyfamily.ui.message.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.MessageInviteResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.message.contract.IMessageFragmentContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InviteMessagePresenter  extends AbsListPresenter<IMessageFragmentContract.IView> implements IMessageFragmentContract.IPresenter {

    private ArrayList<String> labels = new ArrayList();
    @Override
    public void loadData(final boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_size", "20");
        map.put("page", page);

        //当在加载第一页时清空标签列表
        if(page == 1){
            clearLabels();
        }

        HttpLoader.getInstance().post("/v1/message/invite", map, new HttpCallback<ApiListResp<MessageInviteResp>>() {
            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }

            @Override
            public void onSuccess(ApiListResp<MessageInviteResp> resp) {
                if(resp != null) {
                    // Each successful non-null response posts EventBus events with commands 122
                    // and 123 before the list is updated. A null response is not forwarded at all.
                    EventBus.getDefault().post(new EventBusUtils.Events(122));
                    EventBus.getDefault().post(new EventBusUtils.Events(123));

                    loadListsuccess(isLoadMore, sortListData(resp.getLists()));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }


    /**
     * Example: page 1 with dates [A, A, B] flags items 0 and 2; page 2 with dates [B, C] flags
     * only C, because B is already in labels. A null list is returned unchanged.
     */
    private List<MessageInviteResp> sortListData(List<MessageInviteResp> list){

        if (list != null) {
            for (MessageInviteResp bean : list) {
                if (!labels.contains(bean.getDate())) {
                    labels.add(bean.getDate());
                    bean.setFirstPos(true);
                }
            }
        }

        return list;
    }

    public void clearLabels(){
        labels.clear();
    }
}
