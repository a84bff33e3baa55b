/*
 * Drives the dynamic-detail screen: each method builds a parameter map, posts it to a space
 * endpoint through the shared HttpLoader, and reports back through one IView callback. On failure
 * it shows the error message as a toast and then calls that same callback with null or false, so
 * the view gets a result either way. The two detail loaders stamp the requested category onto the
 * returned BabyDynamic. The comment, thumbs-up, delete and share requests read the category back
 * from that object, so one of the loaders should run first. Every callback is skipped when no view
 * is attached.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.util.EventBusUtils;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DynamicDetailPresenter extends AbsBasePresenter<IDynamicDetailContract.IView> implements IDynamicDetailContract.IPresenter {

    @Override
    public void getBabyGrowthDetail(String dynamicId, int category) {
        Map<String, Object> params = new HashMap<>();
        params.put("relation_id", dynamicId);
        HttpLoader.getInstance().post("/v1/space/grow-detail", params, new SimpleHttpCallback<BabyDynamic>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().onBabyDynamicDetail(null);
                }
            }

            @Override
            public void onSuccess(BabyDynamic babyDynamic) {
                // Set before the view check, so the object carries the category that later
                // comment, thumbs-up, delete and share requests send.
                babyDynamic.setCategory(category);
                if (getView() != null) {
                    getView().onBabyDynamicDetail(babyDynamic);
                }
            }
        });
    }

    @Override
    public void getBabyDynamicDetail(String dynamicId, int category) {
        Map<String, Object> params = new HashMap<>();
        params.put("relation_id", dynamicId);
        params.put("category", category);
        HttpLoader.getInstance().post("/v1/space/dynamic-detail", params, new SimpleHttpCallback<BabyDynamic>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().onBabyDynamicDetail(null);
                }
            }

            @Override
            public void onSuccess(BabyDynamic babyDynamic) {
                babyDynamic.setCategory(category);
                if (getView() != null) {
                    getView().onBabyDynamicDetail(babyDynamic);
                }
            }
        });
    }

    @Override
    public void commentDynamic(final BabyDynamic babyDynamic, String comment, String comment_Id) {
        Map<String, Object> params = new HashMap<>();
        params.put("relation_id", babyDynamic.getRelation_id());
        params.put("category", babyDynamic.getCategory());
        params.put("content", comment);
        params.put("comment_id", comment_Id);
        HttpLoader.getInstance().post("/v1/space/comment", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    // Failure and success both report through commentResult with the original
                    // object, differing only in the flag.
                    getView().commentResult(babyDynamic, false);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().commentResult(babyDynamic, true);
                }
            }
        });
    }

    @Override
    public void thumbsUpDynamic(final BabyDynamic babyDynamic, int emoji) {
        Map<String, Object> params = new HashMap<>();
        params.put("relation_id", babyDynamic.getRelation_id());
        params.put("category", babyDynamic.getCategory());
        params.put("emoji", emoji);
        HttpLoader.getInstance().post("/v1/space/thumbs-up", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().thumbsUpResult(babyDynamic, false);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().thumbsUpResult(babyDynamic, true);
                }
            }
        });
    }

    @Override
    public void deleteDynamic( final BabyDynamic babyDynamic) {
        Map<String, Object> params = new HashMap<>();
        // This endpoint takes the relation id under the key dynamic_id rather than relation_id.
        params.put("dynamic_id", babyDynamic.getRelation_id());
        params.put("category", babyDynamic.getCategory());
        HttpLoader.getInstance().post("/v1/space/dynamic-delete", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().onDeleteResult(babyDynamic, false);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().onDeleteResult(babyDynamic, true);
                    // The event with code 152 is posted only after a successful delete and only
                    // while a view is attached, because it sits inside the null check.
                    EventBus.getDefault().post(new EventBusUtils.Events<>(152));
                }
            }
        });
    }

    @Override
    public void shareDynamic(BabyDynamic babyDynamic) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamic_id", babyDynamic.getRelation_id());
        params.put("category", babyDynamic.getCategory());
        HttpLoader.getInstance().post("/v1/space/dynamic-share", params, new SimpleHttpCallback<ShareDynamic>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().onShareInfoResult(null);
                }
            }

            @Override
            public void onSuccess(ShareDynamic shareInfo) {
                if (getView() != null) {
                    getView().onShareInfoResult(shareInfo);
                }
            }
        });
    }

    @Override
    public void deleteComment(final BabyDynamic babyDynamic, String commentID) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", commentID);
        HttpLoader.getInstance().post("/v1/space/comment-delete", params, new SimpleHttpCallback<ShareDynamic>() {
            @Override
            public void onError(int code, Throwable t) {
                if (getView() != null) {
                    getView().showToast(t.getMessage(), true);
                    getView().commentResult(babyDynamic, false);
                }
            }

            @Override
            public void onSuccess(ShareDynamic message) {
                if (getView() != null) {
                    getView().commentResult(babyDynamic, true);
                }
            }
        });
    }
}
