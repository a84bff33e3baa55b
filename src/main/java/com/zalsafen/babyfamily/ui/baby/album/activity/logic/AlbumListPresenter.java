/*
 * Loads one page of media for a baby and tag from "/v1/album/detail" and hands it to the view. A
 * loading dialog is shown before the request and hidden in both callbacks. On error the view gets
 * a toast and a null result, so onPicResult must accept null.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumMediaBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class AlbumListPresenter extends AbsBasePresenter<IAlbumListContract.IView> implements IAlbumListContract.IPresenter {
    @Override
    public void loadPicList(String tag, String babyId, int page) {
        getView().showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("baby_id", babyId);
        params.put("tag", tag);
        params.put("page", page);
        HttpLoader.getInstance()
                .get("/v1/album/detail", params, new SimpleHttpCallback<ApiListResp<AlbumMediaBean>>() {

                    @Override
                    public void onError(int responseCode, Throwable error) {
                        // The view may detach while the request runs. The result is then dropped,
                        // and no dialog is hidden, because there is no view left.
                        if (AlbumListPresenter.this.getView() != null) {
                            AlbumListPresenter.this.getView().hideLoadingDialog();
                            getView().showToast(error.getMessage(), true);
                            getView().onPicResult(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiListResp<AlbumMediaBean> resp) {
                        if (AlbumListPresenter.this.getView() != null) {
                            AlbumListPresenter.this.getView().hideLoadingDialog();
                            getView().onPicResult(resp);
                        }
                    }
                });
    }
}
