/*
 * Adds dynamic deletion on top of the inherited synced-baby loading, so one presenter serves the
 * publish screen for both calls. delDynamic posts the id to the server, and the result reaches the
 * view as a boolean, together with a bus event on success.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.logic;

import com.lib.common.util.EventBusUtils;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PublishDynamicPresenter extends SyncBabyPresenter<IPublishDynamicContract.IView> implements IPublishDynamicContract.IPresenter {

    @Override
    public IPublishDynamicContract.IView getView() {
        // The base presenter is typed to the narrower sync-list view, so the cast is needed to
        // reach onDelDynamicResult; it holds only while the attached view implements
        // IPublishDynamicContract.IView.
        return (IPublishDynamicContract.IView) super.getView();
    }

    @Override
    public void delDynamic(String dynamicId) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamic_id", dynamicId);
        // Category is always sent as 1 alongside the id.
        params.put("category", 1);
        HttpLoader.getInstance().post("/v1/space/dynamic-delete", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().onDelDynamicResult(false);
                }
            }

            @Override
            public void onSuccess(String apiResp) {
                if (getView() != null) {
                    getView().onDelDynamicResult(true);
                    // The event with code 152 is posted only inside the view check, so if the view
                    // has detached before the reply, no event goes out.
                    EventBus.getDefault().post(new EventBusUtils.Events<>(152));

                }
            }
        });
    }
}
