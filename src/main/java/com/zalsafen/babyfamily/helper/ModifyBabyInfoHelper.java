/*
 * Sends a baby's edited profile to the server and reports the outcome over EventBus instead of a
 * callback. Fields are copied from the given BabyBean into a ModifyBabyInfoReq, the birthday is
 * reduced to its digits, and the request object itself is posted. On success, event code 136
 * carries the original bean; on error, code 137 is posted with no data.
 */
package com.zalsafen.babyfamily.helper;

import android.text.TextUtils;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.baby.req.ModifyBabyInfoReq;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ModifyBabyInfoHelper {

    /**
     * 修改宝宝信息
     * @param mResp
     */
    public static void modifyBabyInfoHttpReq(final BaseActivity mContext, final BabyBean mResp) {
        if(mContext != null && !mContext.isFinishing()) mContext.showLoadingDialog();

        // mResp must not be null, because its getters are read here with no check.
        ModifyBabyInfoReq req = new ModifyBabyInfoReq();
        req.baby_name = mResp.getBaby_name();
        req.baby_id = mResp.getBaby_id();
        req.birthday = mResp.getBirthday();
        req.avatar = mResp.getAvatar();
        req.sex = mResp.sex;
        req.moment_birth = mResp.moment_birth;
        req.cover = mResp.getCover();
        req.blood = mResp.blood;

        // Strips the 年/月/日 markers and hyphens, e.g. "2019年05月01日" and "2019-05-01" both become
        // "20190501"; an empty birthday is left as it is.
        if(!TextUtils.isEmpty(req.birthday)) req.birthday = req.birthday.replace("年", "").replace("月", "").replace("日", "").replaceAll("-", "");
        // The request object is posted directly, so HttpLoader takes the endpoint and fields from
        // ModifyBabyInfoReq itself.
        HttpLoader.getInstance().post(req, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                EventBus.getDefault().post(new EventBusUtils.Events<BabyBean>(137));
            }

            @Override
            public void onSuccess(BaseBean data) {
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                // The event carries mResp exactly as passed in, not any server response.
                EventBus.getDefault().post(new EventBusUtils.Events<BabyBean>(136).setData(mResp));
            }
        });
    }

}
