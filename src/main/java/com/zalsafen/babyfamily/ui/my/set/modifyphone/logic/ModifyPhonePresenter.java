/*
 * Runs the new-phone step. loadVerifyCode posts the new number to request a code, and changePhone
 * then posts that number together with the code the user received. Toasts go through ToastUtils
 * directly, so they appear even when no view is attached; only the view callbacks are guarded by
 * getView(). The code request reports both success and failure to the view through a flag, while
 * changePhone reports only success.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhonePresenter extends AbsBasePresenter<IModifyPhoneContract.IView> implements IModifyPhoneContract.IPresenter {
    //获取验证码
    public void loadVerifyCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The response is parsed as a String and is used only to trigger the success toast and
        // callback.
        HttpLoader.getInstance().post("v1/mine/change-send-code", params, new SimpleHttpCallback<String>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                ToastUtils.show(e.getMessage());
                if (getView() != null) {
                    getView().loadVerifyCodeCallback(false);
                }
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils.show(R.string.toast_send_verify_code_success);
                if (getView() != null) {
                    getView().loadVerifyCodeCallback(true);
                }
            }
        });
    }

    //用户修改手机号码
    public void changePhone(String phone, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);

        HttpLoader.getInstance().post("/v1/mine/change-phone", params, new SimpleHttpCallback<BaseBean>() {
            // A failure here only shows the message, and the view is not notified, unlike the code
            // request above.
            @Override
            public void onError(int errorCode, Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (getView() != null) {
                    getView().changePhoneCallback();
                }
            }
        });
    }
}
