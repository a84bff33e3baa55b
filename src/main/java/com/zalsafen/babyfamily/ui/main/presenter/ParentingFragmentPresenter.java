/*
 * Fetches the article type list with a POST and hands its items to the attached parenting view.
 */
package com.zalsafen.babyfamily.ui.main.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.ParentingTypeResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.ui.main.contract.IParentingFragmentContract;

public class ParentingFragmentPresenter extends AbsBasePresenter<IParentingFragmentContract.IView>
        implements IParentingFragmentContract.IPresenter {


    @Override
    public void getType() {
        HttpLoader.getInstance().post("/v1/article/types", null, new SimpleHttpCallback<ApiListResp<ParentingTypeResp>>() {

            @Override
            public void onSuccess(ApiListResp<ParentingTypeResp> result) {
                // Skips delivery when the view has been detached while the request ran.
                if (getView() == null) {
                    return;
                }
                // Only the list inside the response wrapper reaches the view, not its total count.
                getView().getTypeCallback(result.getLists());
            }
        });
    }
}
