/*
 * Extends the baby-zone view and presenter contracts, adding one presenter call that loads a page
 * of message dynamics for a baby.
 */
package com.zalsafen.babyfamily.ui.message.contract;

import com.zalsafen.babyfamily.ui.main.fragment.logic.IBabyZoneContract;

public interface IMsgDynamicContract {

    interface IView extends IBabyZoneContract.IView {

    }

    interface IPresenter extends IBabyZoneContract.IPresenter {

        void getMsgDynamicList(String baby_id, int currPage);
    }
}
