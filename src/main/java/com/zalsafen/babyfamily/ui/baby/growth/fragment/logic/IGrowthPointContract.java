/*
 * Links the growth chart view with its presenter. The presenter offers one fetch per measure, and
 * the view receives every result through the same two callbacks: the point list first, then the
 * jump link.
 */
package com.zalsafen.babyfamily.ui.baby.growth.fragment.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthPoint;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;

public interface  IGrowthPointContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IGrowthPointContract.IPresenter> {

        /**
         * Receives null when the request failed.
         */
        void onGrowthPointList(ApiListResp<GrowthPoint> growthPointListResp);

        /**
         * Receives the response's "more" link, or an empty string when the request failed.
         */
        void onJumpUrlResult(String growthPointListResp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IGrowthPointContract.IView> {

        void getGrowthHeightList();

        void getGrowthWeightList();

        void getHeadWList();
    }
}
