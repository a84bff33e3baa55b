/*
 * Fetches one baby's details by ID through the shared HTTP loader, shows a loading dialog while
 * the request runs, and hands the outcome to the attached view.
 */
package com.zalsafen.babyfamily.ui.baby.contract.babyinfodetial;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.baby.req.BabyInfoDetailReq;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;

public class BabyInfoDetailPresenter extends AbsBasePresenter<BabyInfoDetailContract.IView>
        implements BabyInfoDetailContract.IPresenter{

    @Override
    public void getBabyInfoDetail(String baby_id) {
        BabyInfoDetailReq req = new BabyInfoDetailReq();
        req.baby_id = baby_id;
        // The view may already be detached, so every view call here and in the callbacks is
        // guarded and simply skipped when it is null.
        if (getView() != null)
            getView().showLoadingDialog();
        HttpLoader.getInstance().get(req, new SimpleHttpCallback<BabyBean>() {

            public void onError(int statusCode, Throwable error) {
                if (getView() != null) {
                    // Failure goes through the success callback with null rather than a separate
                    // error method, so the view tells the two cases apart by null.
                    getView().onBabyInfoSuccess(null);
                    getView().hideLoadingDialog();
                }
            }

            public void onSuccess(BabyBean data) {
                if (getView() != null) {
                    getView().onBabyInfoSuccess(data);
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
