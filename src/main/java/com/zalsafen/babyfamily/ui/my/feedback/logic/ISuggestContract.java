/*
 * Pairs the feedback presenter and view: the view asks for image uploads and feedback submission,
 * and the presenter answers through the two callbacks.
 */
package com.zalsafen.babyfamily.ui.my.feedback.logic;

import android.content.Context;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public  interface ISuggestContract {

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void uploadAvatar(String filePath, Context mContext);

        void updateSuggest(String content,String photo,String phone);
    }

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        void uploadAvatarCallback(String url);

        void updateSuggestCallback();
    }
}
