/*
 * Pairs a view and a presenter through the base MVP generics: the presenter exposes getType, and
 * the view receives a list of ParentingTypeResp through getTypeCallback.
 */
package com.zalsafen.babyfamily.ui.main.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.resp.ParentingTypeResp;

import java.util.List;

public interface IParentingFragmentContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void getTypeCallback(List<ParentingTypeResp> bean);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void getType();

    }
}
