/*
 * Declares the growth-record MVP pair. The presenter takes string fields for add, edit and delete.
 * The view gets a boolean outcome through onEditResult (used by add and edit) or onDelResult (used
 * by delete).
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

public interface IEditGrowthRecordContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void onEditResult(boolean successful);

        void onDelResult(boolean successful);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void addGrowthRecord(String height, String weight, String headCircum, String date);

        void editGrowthRecord(String id, String height, String weight, String headCircum, String date);

        void deleteGrowthRecord(String id);
    }
}
