/*
 * Sends add, modify and delete requests for growth records of the baby held by BabyInfoManager.
 * Each method builds a HashMap keyed by the server's field names and posts it to its own path. The
 * outcome goes to the attached view, and on success EventBus command 147 (add), 148 (modify) or
 * 149 (delete) is broadcast. Both the report and the broadcast happen only while a view is
 * attached. If the view detaches before the reply, other screens are not told of a success either.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.util.EventBusUtils;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditGrowthRecordPresenter extends AbsBasePresenter<IEditGrowthRecordContract.IView> implements IEditGrowthRecordContract.IPresenter {
    @Override
    public void addGrowthRecord(String height, String weight, String headCircum, String date) {
        HashMap<String, Object> params = new HashMap<>();
        // The baby id is read from BabyInfoManager when the call is made; callers do not pass it.
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        // Measurements and date are sent as the strings given, with no checking or conversion
        // here.
        params.put("height", height);
        params.put("weight", weight);
        params.put("head_circum", headCircum);
        params.put("date", date);
        HttpLoader.getInstance().post("/v1/grow/add", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    // The throwable's message is shown as a toast, and then the view is told that
                    // the edit failed.
                    getView().showToast(t.getMessage(), true);
                    getView().onEditResult(false);
                }
            }

            @Override
            public void onSuccess(String resp) {
                if (getView() != null) {
                    getView().onEditResult(true);
                    // The broadcast sits inside the view check, so a detached view also suppresses
                    // it.
                    EventBus.getDefault().post(new EventBusUtils.Events(147));
                }
            }
        });
    }

    @Override
    public void editGrowthRecord(String id, String height, String weight, String headCircum, String date) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        // The id selects which record to modify. The other fields match addGrowthRecord.
        params.put("id", id);
        params.put("height", height);
        params.put("weight", weight);
        params.put("head_circum", headCircum);
        params.put("date", date);
        HttpLoader.getInstance().post("/v1/grow/modify", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().onEditResult(false);
                }
            }

            @Override
            public void onSuccess(String resp) {
                if (getView() != null) {
                    getView().onEditResult(true);
                    EventBus.getDefault().post(new EventBusUtils.Events(148));
                }
            }
        });
    }

    @Override
    public void deleteGrowthRecord(String id) {
        // A delete needs only the baby id and the record id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        params.put("id", id);
        HttpLoader.getInstance().post("/v1/grow/del", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().onDelResult(false);
                }
            }

            @Override
            public void onSuccess(String resp) {
                if (getView() != null) {
                    // Deletion reports through onDelResult rather than onEditResult, so the view
                    // can tell the two outcomes apart.
                    getView().onDelResult(true);
                    EventBus.getDefault().post(new EventBusUtils.Events(149));
                }
            }
        });
    }
}
