/*
 * Pairs the baby album screen with its presenter. loadAlbumList(page) requests a page, and
 * onAlbumResult receives the AlbumResp, or null on failure.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumResp;

/**
 * <p>
 * 宝贝相册界面
 */
public interface IBabyAlbumContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void onAlbumResult(AlbumResp albumResp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadAlbumList(int page);
    }
}
