/*
 * Declares the view and presenter types for diary lists, where the view receives BaseBean rows
 * from the generic list contract.
 */
package com.zalsafen.babyfamily.ui.baby.diary.logic;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public class IDiaryListContract {
    public interface IView extends IListContract.IListView<BaseBean> {

    }


    public interface IPresenter extends IListContract.IListPresenter {
    }

}
