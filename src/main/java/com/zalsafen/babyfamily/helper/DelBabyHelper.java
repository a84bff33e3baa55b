/*
 * Wraps three POST requests around deleting a baby. Each shows a loading dialog on a live activity
 * and hides it before passing the result to an optional HttpCallbackAdapt. fetchRelationGroup
 * loads a list for a baby. delPre checks with the server first: when the reply's is_transfer is 0
 * it chains straight into gotoDelBaby without hiding the dialog, and otherwise it hands the reply
 * to the caller. gotoDelBaby posts the deletion and also broadcasts an EventBus event, code 142 on
 * success and 143 on error. A null bean makes each method return without sending a request.
 */
package com.zalsafen.babyfamily.helper;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.callback.HttpCallbackAdapt;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyListResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DelBabyHelper {

    public static void fetchRelationGroup(final BaseActivity mContext, BabyBean mBean, final HttpCallbackAdapt<List<BabyBean>> mHttpCallback){
        if(mBean == null) return;

        // The dialog is touched only while the activity is not finishing, here and in every
        // callback.
        if(mContext != null && !mContext.isFinishing()) mContext.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", mBean.getBaby_id());
        HttpLoader.getInstance().post("v1/relation/group", map, new HttpCallback<BabyListResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                if(mHttpCallback != null){
                    mHttpCallback.onError(code, e);
                }
            }

            @Override
            public void onSuccess(BabyListResp data) {
                if(data == null){
                    // A null body is routed through onError with code -1 and a null Throwable, so
                    // the caller's onError must accept a null exception.
                    onError(-1, null);
                }else {
                    if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                    if(mHttpCallback != null){
                        // Only the lists field of the response is handed on, not the whole
                        // response.
                        mHttpCallback.onSuccess(data.lists);
                    }
                }
            }
        });
    }


    public static void delPre(final BaseActivity mContext, BabyBean mResp, final HttpCallbackAdapt<BabyBean> mHttpCallback){
        if(mResp == null) return;
        if(mContext != null && !mContext.isFinishing()) mContext.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", mResp.getBaby_id());
        HttpLoader.getInstance().post("v1/baby/del-pre", map, new HttpCallback<BabyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                if(mHttpCallback != null){
                    mHttpCallback.onError(code, e);
                }
            }

            @Override
            public void onSuccess(BabyBean data) {
                if(data == null){
                    onError(-1, null);
                }else {
                    // With is_transfer 0 the delete proceeds at once. showLoading is false because
                    // the dialog shown above is still up, and gotoDelBaby's callbacks hide it.
                    if(data.is_transfer == 0){
                        if(mHttpCallback != null){
                            // gotoDelBaby receives the value returned by setStatus(true), not the
                            // original reference.
                            gotoDelBaby(mContext, mResp, false, mHttpCallback.setStatus(true));
                        }else {
                            gotoDelBaby(mContext, mResp, false, mHttpCallback);
                        }
                    }else {
                        // Any other is_transfer value ends the flow here: the dialog is hidden and
                        // the pre-check reply goes to the caller.
                        if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                        if(mHttpCallback != null) mHttpCallback.onSuccess(data);
                    }
                }
            }
        });
    }


    /**
     * 删除宝宝
     * @param mBean
     * @param mHttpCallback
     */
    public static void gotoDelBaby(BaseActivity mContext, BabyBean mBean, final HttpCallbackAdapt<BabyBean> mHttpCallback){
        // Public entry point that shows the loading dialog itself before deleting.
        gotoDelBaby(mContext, mBean, true, mHttpCallback);
    }

    public static void gotoDelBaby(final BaseActivity mContext, BabyBean mBean, boolean showLoading, final HttpCallbackAdapt<BabyBean> mHttpCallback){
        if(mBean == null) return;
        if(showLoading && mContext != null && !mContext.isFinishing()) mContext.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", mBean.getBaby_id());
        // Besides baby_id, the request sends the bean's user id as to_uid.
        map.put("to_uid", mBean.getUser_id());
        HttpLoader.getInstance().post("v1/baby/del", map, new HttpCallback<BabyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                if(mHttpCallback != null) mHttpCallback.onError(code, e);
                // Posted whether or not a callback was given, after that callback has run.
                EventBus.getDefault().post(new EventBusUtils.Events<BabyBean>(143));
            }

            @Override
            public void onSuccess(BabyBean data) {
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                if(mHttpCallback != null) mHttpCallback.onSuccess(data);
                // Posted after the caller's onSuccess, so event subscribers see the deletion after
                // the direct callback.
                EventBus.getDefault().post(new EventBusUtils.Events<BabyBean>(142));
            }
        });
    }

}
