/*
 * Carries out the baby-space requests: each method builds a form map, posts it through HttpLoader
 * to one server path and hands the outcome to one IView callback. Success passes the parsed
 * result; failure shows the error message as a toast and then calls the same callback with null or
 * false, so an attached view hears back once per request either way. Every callback first checks
 * getView, so answers that arrive after the view has gone are dropped. Queries tied to a baby read
 * its id from BabyInfoManager at call time.
 */
package com.zalsafen.babyfamily.ui.main.fragment.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.BabyZoneInfo;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyMonthDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.HashMap;
import java.util.Map;

public class BabyZonePresenter<V extends IBabyZoneContract.IView> extends AbsBasePresenter<IBabyZoneContract.IView> implements IBabyZoneContract.IPresenter {

    private String mBabyId;

    @Override
    public void getBabyZoneInfo() {
        Map<String, Object> map = new HashMap<>();
        // The baby id is taken when the request is made, so the current baby at that moment
        // decides which space is loaded.
        map.put("baby_id",BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().post("/v1/space/info",map, new SimpleHttpCallback<BabyZoneInfo>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    // Reports null after the toast so the view can leave its loading state on
                    // failure.
                    getView().onBabyInfoSuccess(null);
                }

            }

            @Override
            public void onSuccess(BabyZoneInfo result) {
                if (getView() != null){
                    getView().onBabyInfoSuccess(result);
                }
            }
        });

    }

    @Override
    public void getBabyDynamicList(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id",BabyInfoManager.getBabyInfo().getBaby_id());
        map.put("page",page);
        HttpLoader.getInstance().post("/v1/space/day-lists",map, new SimpleHttpCallback<ApiListResp<BabyDynamic>>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    // isReplace is page == 1: page 1 reports true so the view replaces its list,
                    // page 2 or later reports false so it appends; a failed page 1 still reports
                    // true with null.
                    getView().onBabyDynamicListSuccess(null,page == 1);
                }
            }

            @Override
            public void onSuccess(ApiListResp<BabyDynamic> result) {
                if (getView() != null){
                    getView().onBabyDynamicListSuccess(result,page == 1);
                }
            }
        });

    }

    @Override
    public void getBabyMonthOrYearDynamicList() {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id",BabyInfoManager.getBabyInfo().getBaby_id());
        // Loads the grouped month or year list in one call, without paging.
        HttpLoader.getInstance().post("/v1/space/dynamic-group",map, new SimpleHttpCallback<ApiListResp<BabyMonthDynamic>>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    getView().onBabyMonthOrYearDynamicListSuccess(null);
                }
            }

            @Override
            public void onSuccess(ApiListResp<BabyMonthDynamic> result) {
                if (getView() != null){
                    getView().onBabyMonthOrYearDynamicListSuccess(result);
                }
            }
        });
    }

    @Override
    public void getBabyGrowthDetail(String relationId) {
        Map<String, Object> map = new HashMap<>();
        map.put("relation_id", relationId);
        // Shares onBabyDynamicDetail with getBabyDynamicDetail, so the view receives both kinds of
        // detail through one callback.
        HttpLoader.getInstance().post("/v1/space/grow-detail", map, new SimpleHttpCallback<BabyDynamic>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    getView().onBabyDynamicDetail(null);
                }
            }

            @Override
            public void onSuccess(BabyDynamic result) {
                if (getView() != null){
                    getView().onBabyDynamicDetail(result);
                }
            }
        });
    }

    @Override
    public void getBabyDynamicDetail(String relationId) {
        Map<String, Object> map = new HashMap<>();
        map.put("relation_id", relationId);
        // Same parameter and callback as getBabyGrowthDetail; only the server path differs.
        HttpLoader.getInstance().post("/v1/space/dynamic-detail", map, new SimpleHttpCallback<BabyDynamic>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    getView().onBabyDynamicDetail(null);
                }
            }

            @Override
            public void onSuccess(BabyDynamic result) {
                if (getView() != null){
                    getView().onBabyDynamicDetail(result);
                }
            }
        });
    }

    @Override
    public void commentDynamic(final BabyDynamic dynamic, String content, String commentId) {
        Map<String, Object> map = new HashMap<>();
        // Relation id and category are taken from the dynamic itself; content and commentId are
        // sent as given.
        map.put("relation_id", dynamic.getRelation_id());
        map.put("category", dynamic.getCategory());
        map.put("content", content);
        map.put("comment_id", commentId);
        HttpLoader.getInstance().post("/v1/space/comment", map, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    getView().commentResult(dynamic,false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null){
                    getView().commentResult(dynamic,true);
                }
            }
        });
    }

    @Override
    public void thumbsUpDynamic(final BabyDynamic dynamic, int emoji) {
        Map<String, Object> map = new HashMap<>();
        map.put("relation_id", dynamic.getRelation_id());
        map.put("category", dynamic.getCategory());
        map.put("emoji", emoji);
        HttpLoader.getInstance().post("/v1/space/thumbs-up", map, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    getView().thumbsUpResult(dynamic,false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null){
                    getView().thumbsUpResult(dynamic,true);
                }
            }
        });
    }

    @Override
    public void shareDynamic(BabyDynamic dynamic) {
        Map<String, Object> map = new HashMap<>();
        // The dynamic's relation id is sent under the key "dynamic_id", not "relation_id" as in
        // the other calls.
        map.put("dynamic_id", dynamic.getRelation_id());
        map.put("category", dynamic.getCategory());
        HttpLoader.getInstance().post("/v1/space/dynamic-share", map, new SimpleHttpCallback<ShareDynamic>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    getView().onShareInfoResult(null);
                }
            }

            @Override
            public void onSuccess(ShareDynamic result) {
                if (getView() != null){
                    getView().onShareInfoResult(result);
                }
            }
        });
    }

    @Override
    public void deleteComment(final BabyDynamic dynamic, String commentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment_id", commentId);
        // The response body is not read; only success or failure reaches the view.
        HttpLoader.getInstance().post("/v1/space/comment-delete", map, new SimpleHttpCallback<ShareDynamic>() {
            @Override
            public void onError(int type, Throwable t) {
                if (getView() != null){
                    getView().showToast(t.getMessage(),true);
                    // Reports through commentResult, the same callback used when posting a
                    // comment.
                    getView().commentResult(dynamic,false);
                }
            }

            @Override
            public void onSuccess(ShareDynamic resp) {
                if (getView() != null){
                    getView().commentResult(dynamic,true);
                }
            }
        });
    }

    @Override
    public void setBabyId(String babyId) {
        this.mBabyId = babyId;
    }

    @Override
    public V getView() {
        // Unchecked cast of the base class's view to the V type parameter.
        return (V) super.getView();
    }
}
