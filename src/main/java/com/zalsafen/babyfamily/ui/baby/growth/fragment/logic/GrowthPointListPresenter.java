/*
 * Fetches the current baby's growth chart points for height, weight or head circumference, with
 * one GET endpoint per method, each keyed by baby_id. All three methods share one callback shape:
 * the subscription goes to addDisposable, and results reach the view only while it is attached. On
 * success the view receives the response and then its "more" link. On error it receives a toast, a
 * null list and an empty link, so it gets both callbacks whether the request succeeds or fails.
 */
package com.zalsafen.babyfamily.ui.baby.growth.fragment.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthPointListResp;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GrowthPointListPresenter extends AbsBasePresenter<IGrowthPointContract.IView> implements IGrowthPointContract.IPresenter {
    @Override
    public void getGrowthHeightList() {
        Map<String,Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().get("/v1/grow/height", params, new HttpCallback<GrowthPointListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passing the subscription to addDisposable adds this request to the presenter's
                // tracked disposables.
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                // The view may be detached by the time the response arrives, and the null check
                // drops the result in that case.
                if(getView()!=null){
                    getView().showToast(e.getMessage(),true);
                    // Failure still reaches both view callbacks: null stands for no points, and
                    // the empty string stands for no link.
                    getView().onGrowthPointList(null);
                    getView().onJumpUrlResult("");
                }
            }

            @Override
            public void onSuccess(GrowthPointListResp growthPoints) {
                if(getView()!=null){
                    getView().onGrowthPointList(growthPoints);
                    // The same response carries the jump link, which goes out through a second
                    // callback after the points.
                    getView().onJumpUrlResult(growthPoints.getMore());
                }
            }
        });
    }

    @Override
    public void getGrowthWeightList() {
        Map<String,Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().get("/v1/grow/weight", params, new HttpCallback<GrowthPointListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                if(getView()!=null){
                    getView().showToast(e.getMessage(),true);
                    getView().onGrowthPointList(null);
                    getView().onJumpUrlResult("");
                }
            }

            @Override
            public void onSuccess(GrowthPointListResp growthPointListResp) {
                if(getView()!=null){
                    getView().onGrowthPointList(growthPointListResp);
                    getView().onJumpUrlResult(growthPointListResp.getMore());
                }
            }
        });
    }

    @Override
    public void getHeadWList() {
        Map<String,Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().get("/v1/grow/headcircum", params, new HttpCallback<GrowthPointListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                if(getView()!=null){
                    getView().showToast(e.getMessage(),true);
                    getView().onGrowthPointList(null);
                    getView().onJumpUrlResult("");
                }
            }

            @Override
            public void onSuccess(GrowthPointListResp growthPointListResp) {
                if(getView()!=null){
                    getView().onGrowthPointList(growthPointListResp);
                    getView().onJumpUrlResult(growthPointListResp.getMore());
                }
            }
        });
    }
}
