/*
 * Posts a login-password change to the server and reports success back to the attached view, while
 * errors go to a toast. The view asks for the change through modifyPassword; the presenter builds
 * a form map, sends it through the shared HttpLoader and later calls modifyPasswordCallback on the
 * view.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyloginpassword.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.ToastUtils;

import java.util.HashMap;

public class ModifyLogingPasswordPresenter extends AbsBasePresenter<IModifyLoginPasswordContract.IView> implements IModifyLoginPasswordContract.IPresenter {


    @Override
    public void modifyPassword(String old_password, String new_password, String repeat_new_password) {
        // All three values are sent as given: nothing here checks for empty input or compares the
        // new and repeated passwords. The map keys are the form field names posted to the
        // endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("old_password", old_password);
        map.put("password", new_password);
        map.put("re_password", repeat_new_password);
        HttpLoader.getInstance().post("/v1/mine/update-password", map, new SimpleHttpCallback<BaseBean>() {
            @Override
            public void onError(int requestId, Throwable error) {
                // The error toast needs no view, so it is shown even if the view has gone.
                ToastUtils.show(error.getMessage());
            }

            @Override
            public void onSuccess(BaseBean result) {
                // The view may be detached before the response arrives, so the callback runs only
                // while a view is still attached.
                if (getView() != null)
                    getView().modifyPasswordCallback();
            }
        });
    }
}
