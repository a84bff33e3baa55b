/*
 * Loads system messages twenty per page from /v1/message/system into the generic list presenter.
 * On each non-null response it also posts EventBus events with commands 122 and 123 before
 * forwarding the list. Errors go to loadListError, and the subscription is registered with
 * addDisposable.
 */
package com.zalsafen.babyfamily.ui.message.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.MessageSystemResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.message.contract.IMessageFragmentContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SystemMessagePresenter extends AbsListPresenter<IMessageFragmentContract.IView> implements IMessageFragmentContract.IPresenter{

  @Override
  public void loadData(final boolean isLoadMore) {
    Map<String, Object> map = new HashMap<>();
    map.put("page_size", "20");
    // page is the counter inherited from AbsListPresenter. The caller's isLoadMore is captured so
    // the callbacks can tell loadListsuccess and loadListError which kind of load finished.
    map.put("page", page);
    HttpLoader.getInstance().post("/v1/message/system", map, new HttpCallback<ApiListResp<MessageSystemResp>>() {
      @Override
      public void onError(int code, Throwable e) {
        loadListError(isLoadMore, e);
      }

      @Override
      public void onSuccess(ApiListResp<MessageSystemResp> resp) {
        if(resp != null) {

          EventBus.getDefault().post(new EventBusUtils.Events(122));
          EventBus.getDefault().post(new EventBusUtils.Events(123));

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
