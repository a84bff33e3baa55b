/*
 * Pairs an address-editing view with its presenter. The presenter can save a new address, modify
 * one, delete one by id and load province, city and area lists. The view declares one callback per
 * result plus showError. Nothing here links a request to a callback, so the implementation decides
 * which one follows each call.
 */
package com.zalsafen.shop.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.shop.bean.req.AddAddressReq;
import com.zalsafen.shop.bean.req.ModifyAddressReq;
import com.zalsafen.shop.bean.resp.AddressPubResp;

import java.util.List;

public class AddAddressContract {
    public interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void showError(String error);

        void saveAddressSuccess();

        void delAddressItemCallback();

        void getProvinceDataSuccess(List<AddressPubResp> list);

        void getCityDataSuccess(List<AddressPubResp> list);

        void getAreaDataSuccess(List<AddressPubResp> list);
    }

    public interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void saveAddress(AddAddressReq request);

        void modifyAddress(ModifyAddressReq request);

        void delAddressItem(String address_id);

        void getProvinceData();

        /**
         * Each region level is requested by its parent's id: cities by province id and areas by
         * city id.
         */
        void getCityData(String provinceid);

        void getAreaData(String cityid);

    }
}
