/*
 * Fetches the current user's info with a POST to the mine user-info endpoint and hands the parsed
 * UserInfoBean to the attached view.
 */
package com.zalsafen.babyfamily.ui.main.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.ui.main.contract.IMineContract;

public class MinePresenter extends AbsBasePresenter<IMineContract.IView>
        implements IMineContract.IPresenter {

    @Override
    public void loadUserInfo() {
        HttpLoader.getInstance().post("/v1/mine/user-info", null, new SimpleHttpCallback<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean result) {
                // The view can be detached before the response arrives; the result is then dropped
                // instead of delivered.
                if (getView() == null) {
                    return;
                }
                getView().loadUserInfoCallback(result);
            }
        });
    }
}
