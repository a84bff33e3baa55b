/*
 * Extends the synced-baby list contract with deleting one dynamic by id; the view learns the
 * outcome through a single success flag.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.logic;

public interface IPublishDynamicContract {


    interface IView extends ISyncBabyListContract.IView {

        void onDelDynamicResult(boolean isSuc);

    }

    interface IPresenter extends ISyncBabyListContract.IPresenter {

        void delDynamic(String dynamicId);

    }
}
