/*
 * Pairs a picture list screen with its presenter. loadPicList(tag, babyId, page) requests a page,
 * and onPicResult receives the response, or null when the request failed, as AlbumListPresenter
 * delivers it.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumMediaBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;

public interface IAlbumListContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void onPicResult(ApiListResp<AlbumMediaBean> albumResp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadPicList(String tag, String babyId, int page);
    }
}
