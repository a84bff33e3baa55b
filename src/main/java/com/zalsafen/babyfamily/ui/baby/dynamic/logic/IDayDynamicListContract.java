/*
 * Declares the day-dynamic list screen's contract by extending the baby-zone view and presenter,
 * adding a single loading method.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic.logic;

import com.zalsafen.babyfamily.ui.main.fragment.logic.IBabyZoneContract;

public interface IDayDynamicListContract {
    interface IView extends IBabyZoneContract.IView {

    }

    interface IPresenter extends IBabyZoneContract.IPresenter {
        /**
         * index and page are posted as request parameters, and page 1 is treated as the first
         * page.
         */
        void loadDayDynamic(String index, int page);
    }
}
