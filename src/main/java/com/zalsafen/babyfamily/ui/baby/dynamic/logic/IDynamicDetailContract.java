/*
 * Pairs the dynamic-detail view with its presenter. The presenter's requests each answer through
 * one view callback, and that callback receives null or false when the request fails.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;

public interface IDynamicDetailContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * b is true when the delete request succeeded and false when it failed.
         */
        void onDeleteResult(BabyDynamic babyDynamic, boolean b);

        void onShareInfoResult(ShareDynamic shareInfo);
        /**
         * Receives null when the detail request fails.
         */
        void onBabyDynamicDetail(BabyDynamic dynamic);
        /**
         * Also reports the result of deleting a comment, not only of adding one.
         */
        void commentResult(BabyDynamic babyDynamic, boolean b);
        void thumbsUpResult(BabyDynamic babyDynamic, boolean b);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void shareDynamic(BabyDynamic babyDynamic);
        void getBabyGrowthDetail(String dynamicId, int category);
        void getBabyDynamicDetail(String dynamicId, int category);
        void commentDynamic(BabyDynamic babyDynamic, String comment,String comment_Id);
        void deleteComment(BabyDynamic babyDynamic, String comment_id);
        void thumbsUpDynamic(BabyDynamic babyDynamic, int emoji);
        void deleteDynamic(BabyDynamic babyDynamic);
    }
}
