/*
 * Pairs the personal-info screen's presenter and view: the presenter sends profile updates, avatar
 * uploads or copies, address lookups and the user-info load, and the view gets each result through
 * a matching callback. The address lookups step from province to city to area, each giving a list
 * of AddressPubResp.
 */
package com.zalsafen.babyfamily.ui.my.personal.contract;

import android.content.Context;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;
import com.zalsafen.shop.bean.resp.AddressPubResp;

import java.util.List;

public interface IPersonalInfoContract {

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        public void uploadUserInfo(String avatar, String nickname, String sex, String birthday, String city_code,
                                   String special_sign);

        public void uploadAvatar(String filePath, Context mContext);

        public void copyFile(String filePath, Context mContext);

        public void getProvinceData();

        public void getCityData(String cityCode);

        public void getAreaData(String cityCode);

        public void loadUserInfo();
    }

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        public void uploadUserInfoCallback();

        public void getProvinceDataSuccess(List<AddressPubResp> lists);

        /**
         * Gets the stored object path of the avatar, and in PersonalInfoPresenter both
         * uploadAvatar and copyFile report through this one callback.
         */
        public void uploadAvatarCallback(String filePath);

        public void getCityDataSuccess(List<AddressPubResp> lists);

        public void getAreaDataSuccess(List<AddressPubResp> lists);

        public void loadUserInfoCallback(UserInfoBean bean);
    }

}
