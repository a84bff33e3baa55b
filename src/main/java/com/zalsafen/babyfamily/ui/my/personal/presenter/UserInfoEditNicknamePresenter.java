/*
 * Saves a new nickname: it shows the loading dialog and posts the nickname to the user-update
 * endpoint. On success it calls saveNicknameCallback and then hides the dialog, and on error it
 * shows the error message as a toast and hides the dialog. Each view call is skipped when the view
 * is gone.
 */
package com.zalsafen.babyfamily.ui.my.personal.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.ui.my.personal.contract.IUserInfoEditNicknameContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class UserInfoEditNicknamePresenter extends AbsBasePresenter< IUserInfoEditNicknameContract.IView > implements IUserInfoEditNicknameContract.IPresenter {

    @Override
    public void saveNickname(String nickName) {
        HashMap<String, Object> params = new HashMap<>();

        // Unlike uploadUserInfo in PersonalInfoPresenter, the key is always put, even for a null
        // or empty nickname.
        params.put("nickname", nickName);

        if(getView() != null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/mine/user-update", params, new HttpCallback<BaseBean>() {
            @Override
            public void onError(int code, Throwable e) {
                if(getView() == null || e == null) {
                    return;
                }
                getView().showToast(e.getMessage(), true);
                getView().hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if(getView() != null){
                    getView().saveNicknameCallback();
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

}
