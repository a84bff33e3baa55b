/*
 * Pairs the baby-space screen with its presenter: each IPresenter request is answered by one IView
 * callback, carrying null or false when it fails.
 */
package com.zalsafen.babyfamily.ui.main.fragment.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.BabyZoneInfo;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyMonthDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;

public interface IBabyZoneContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter>{
        /**
         * 获取到宝宝空间信息
         */
        void onBabyInfoSuccess(BabyZoneInfo babyZoneInfo);

        /**
         * 宝宝空间列表Data
         */
        void onBabyDynamicListSuccess(ApiListResp<BabyDynamic> result,boolean isReplace);

        /**
         * 宝宝空间每月/年成长 列表data
         */
        void onBabyMonthOrYearDynamicListSuccess(ApiListResp<BabyMonthDynamic> result);

        /**
         * Receives both growth detail and dynamic detail results, or null when the request failed.
         */
        void onBabyDynamicDetail(BabyDynamic result);

        /**
         * result is true on success; both posting and deleting a comment report here, with the
         * dynamic they concern.
         */
        void commentResult(BabyDynamic dynamic, boolean result);

        /**
         * result is true when the thumbs-up request succeeded.
         */
        void thumbsUpResult(BabyDynamic dynamic,boolean result);

        /**
         * Share info for a dynamic, or null on failure.
         */
        void onShareInfoResult(ShareDynamic shareDynamic);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView>{

        /**
         * 查询宝宝空间信息
         */
        void getBabyZoneInfo();

        /**
         * 查询宝宝空间（每一条）动态
         * @param page
         */
        void getBabyDynamicList(int page);

        /**
         * 查询宝宝空间（月份/年） 动态列表
         */
        void getBabyMonthOrYearDynamicList();

        void getBabyGrowthDetail(String relationId);

        void getBabyDynamicDetail(String relationId);

        /**
         * commentId is passed to the server as given alongside the comment text.
         */
        void commentDynamic(BabyDynamic dynamic, String content, String commentId);

        void thumbsUpDynamic(BabyDynamic dynamic,int emoji);

        void shareDynamic(BabyDynamic dynamic);

        /*删除评论*/
        void deleteComment(BabyDynamic dynamic,String commentId);

        /**
         * Stores a baby id in the presenter; the queries above read the id from BabyInfoManager.
         */
        void setBabyId(String babyId);
    }

}
