/*
 * Pairs a view that receives one baby's details with a presenter that fetches them by baby ID.
 */
package com.zalsafen.babyfamily.ui.baby.contract.babyinfodetial;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;

public class BabyInfoDetailContract {

    public interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * Also called with null when the request fails, so implementations must handle a null
         * bean.
         */
        void onBabyInfoSuccess(BabyBean bean);
    }

    public interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        /**
         * 获取宝宝详情
         * @param baby_id 宝宝 ID
         */
        void getBabyInfoDetail(String baby_id);
    }
}
