/*
 * Saves a relative's edited details for a baby. It builds a RelativeUpdateReq from a
 * RelativeDetailBean and posts it; on success it broadcasts event code 135 carrying the same bean
 * and finishes the activity. On error it shows a toast with the failure message and leaves the
 * activity open.
 */
package com.zalsafen.babyfamily.helper;

import android.text.TextUtils;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.req.RelativeUpdateReq;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class RelativeUpdateHelper {

    public static void relativeUpdateHttpReq(final BaseActivity mContext, final RelativeDetailBean mResp){
        // The empty label_id makes the request reuse the bean's own label_id.
        relativeUpdateHttpReq(mContext, mResp, "");
    }

    public static void relativeUpdateHttpReq(final BaseActivity activity, final RelativeDetailBean mResp, String label_id) {
        if(mResp == null) return;

        if(activity != null && !activity.isFinishing()) activity.showLoadingDialog();
        RelativeUpdateReq req = new RelativeUpdateReq();
        req.user_id = mResp.user_id;
        req.baby_id = mResp.baby_id;
        // A non-empty label_id argument overrides mResp.label_id.
        if(!TextUtils.isEmpty(label_id)) {
            req.label_id = label_id;
        }else {
            req.label_id = mResp.label_id;
        }
        req.nickname = mResp.nickname;
        // power_type is sent in its string form, e.g. 2 becomes "2".
        req.power = "" + mResp.power_type;
        // The bean's relation text is sent as label_name.
        req.label_name = mResp.relation;
        HttpLoader.getInstance().post(req, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                // Both callbacks call activity directly, so a non-null activity is a precondition
                // here, unlike the checked call above.
                activity.hideLoadingDialog();
                ToastUtils.show("修改失败" + e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean data) {
                activity.hideLoadingDialog();
                // Subscribers receive the same bean that was sent; finishing the activity happens
                // after the event is posted.
                EventBus.getDefault().post(new EventBusUtils.Events<RelativeDetailBean>(135).setData(mResp));
                activity.finish();
            }
        });
    }

}
