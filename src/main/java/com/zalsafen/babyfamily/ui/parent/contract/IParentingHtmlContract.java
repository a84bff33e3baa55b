/*
 * Declares the article page's MVP pair: the presenter requests the share source, and the share
 * details for an article id, and each answer reaches the view through its matching callback.
 */
package com.zalsafen.babyfamily.ui.parent.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.resp.ShareArticleResp;
import com.zalsafen.babyfamily.data.bean.resp.ShareSourceResp;

public interface IParentingHtmlContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * 分享来源
         */
        void getShareSourceCallback(ShareSourceResp resp);

        void getShareInfoCallback(ShareArticleResp resp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void getShareSource();

        void getShareInfo(String id);
    }

}
