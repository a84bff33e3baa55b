/*
 * Logs the user out and fetches app-share data for the settings screen. logout wraps its request
 * in a loading dialog and calls logoutCallback on success. getShareInfo runs without a dialog and
 * passes the response to getShareInfoCallback. Both check getView() in their callbacks because the
 * screen may close before the server replies.
 */
package com.zalsafen.babyfamily.ui.my.set.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.ShareAppResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SetPresenter extends AbsBasePresenter<ISetContract.IView> implements ISetContract.IPresenter{

    @Override
    public void logout() {
        HashMap<String,Object> map = new HashMap<>();
        if(getView() != null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/mine/logout", map, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onError(int code, Throwable e) {
                if(getView() != null && null != e){
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // logoutCallback runs before the dialog is hidden, so the view reacts to the
                // logout while the dialog is still showing.
                if(getView() != null){
                    getView().logoutCallback();
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void getShareInfo() {
        HashMap<String,Object> map = new HashMap<>();
        // Only onSuccess is overridden here; failures are left to SimpleHttpCallback's own
        // handling.
        HttpLoader.getInstance().post("/v1/user/app-share", map, new SimpleHttpCallback<ShareAppResp>() {
            @Override
            public void onSuccess(ShareAppResp resp) {
                if(null == getView()){
                    return;
                }
                getView().getShareInfoCallback(resp);
            }
        });
    }
}
