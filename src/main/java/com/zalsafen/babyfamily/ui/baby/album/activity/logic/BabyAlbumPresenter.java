/*
 * Requests one page of the album list for the baby currently held by BabyInfoManager. The
 * AlbumResp is passed to the view, or null after the error message is shown as a toast. Unlike
 * AlbumListPresenter, no loading dialog is shown.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.HashMap;
import java.util.Map;

public class BabyAlbumPresenter extends AbsBasePresenter<IBabyAlbumContract.IView> implements IBabyAlbumContract.IPresenter {

    @Override
    public void loadAlbumList(int page) {
        Map<String, Object> params = new HashMap<>();
        // The baby id is read when the call is made, so a page always belongs to the baby selected
        // at that moment.
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        params.put("page", page);
        HttpLoader.getInstance()
                .get("/v1/album/lists", params, new SimpleHttpCallback<AlbumResp>() {

                    @Override
                    public void onError(int responseCode, Throwable error) {
                        // Callbacks that arrive after the view has detached are dropped.
                        if (BabyAlbumPresenter.this.getView() != null) {
                            getView().showToast(error.getMessage(), true);
                            getView().onAlbumResult(null);
                        }
                    }

                    @Override
                    public void onSuccess(AlbumResp albumResp) {
                        if (BabyAlbumPresenter.this.getView() != null) {
                            getView().onAlbumResult(albumResp);
                        }
                    }
                });
    }
}
