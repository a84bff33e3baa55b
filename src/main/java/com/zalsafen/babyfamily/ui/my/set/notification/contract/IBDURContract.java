/*
 * Pairs a list view typed to BaseBean with a list presenter that also offers setUpdateTop for one
 * entry id.
 */
package com.zalsafen.babyfamily.ui.my.set.notification.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IBDURContract {


    interface IView extends IListContract.IListView<BaseBean> {

    }

    interface IPresenter extends IListContract.IListPresenter {

        void setUpdateTop(String id);

    }

}
