/*
 * Drives the add or edit address screen: it loads region lists for the pickers and adds, modifies
 * or deletes addresses on the server through HttpLoader. Every request follows the same flow. The
 * method builds a parameter map and posts it, and the callback then reports to the view. On
 * success the view gets a specific callback and the loading dialog is hidden. On error the view
 * gets a toast with the exception message and the loading dialog is hidden. getView() can return
 * null by the time a response arrives, so each callback checks it. An error with a null Throwable
 * reaches the view not at all, so the loading dialog stays up.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.req.AddAddressReq;
import com.zalsafen.shop.bean.req.ModifyAddressReq;
import com.zalsafen.shop.bean.resp.AddressPubResp;
import com.zalsafen.shop.contract.AddAddressContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAddresssPresenter extends AbsBasePresenter<AddAddressContract.IView> implements AddAddressContract.IPresenter {

    @Override
    public void getProvinceData() {
        // No city_code is sent, so the top level of the address-list hierarchy is requested.
        Map<String, Object> map = new HashMap<>();
        if(getView()!=null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/mine/address-list", map, new HttpCallback<List<AddressPubResp>>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onSuccess(List<AddressPubResp> pubResp) {
                // The list goes to the view before the loading dialog is hidden, and it may be
                // null or empty as the server returns it.
                if (getView() != null) {
                    getView().getProvinceDataSuccess(pubResp);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * This posts city_code = id to the same address-list endpoint and returns the child regions of
     * the given code. No loading dialog is shown before the request, but both callbacks still call
     * hideLoadingDialog.
     */
    @Override
    public void getCityData(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("city_code", id);
        HttpLoader.getInstance().post("/v1/mine/address-list", map, new HttpCallback<List<AddressPubResp>>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onSuccess(List<AddressPubResp> pubRepsList) {
                if (getView() != null) {
                    getView().getCityDataSuccess(pubRepsList);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * This sends exactly the same request as getCityData. The only difference is the view
     * callback, getAreaDataSuccess, so the screen knows which picker level to fill.
     */
    @Override
    public void getAreaData(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("city_code", id);
        HttpLoader.getInstance().post("/v1/mine/address-list", map, new HttpCallback<List<AddressPubResp>>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(List<AddressPubResp> areaRespList) {
                if (getView() != null) {
                    getView().getAreaDataSuccess(areaRespList);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Request fields are renamed to server keys. area_id is sent as city_code, address as
     * address_detail, consignee_name as name and consignee_phone as contact_phone. Values go into
     * the map as they are, nulls included.
     */
    @Override
    public void saveAddress(AddAddressReq req) {
        Map<String, Object> map = new HashMap<>();
        map.put("city_code", req.area_id);
        map.put("address_detail", req.address);
        map.put("is_default", req.is_default);
        map.put("name", req.consignee_name);
        map.put("contact_phone", req.consignee_phone);

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("/v1/address/add", map, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // Here the loading dialog is hidden before saveAddressSuccess, so the view may
                // close or navigate in that callback without a dialog still attached.
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().saveAddressSuccess();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }
        });
    }


    /**
     * This uses the same key mapping as saveAddress plus address_id, which identifies the record
     * to change. Success also reports saveAddressSuccess, so the view handles add and modify
     * alike.
     */
    @Override
    public void modifyAddress(ModifyAddressReq req) {
        Map<String, Object> map = new HashMap<>();
        map.put("address_id", req.address_id);
        map.put("city_code", req.area_id);
        map.put("address_detail", req.address);
        map.put("is_default", req.is_default);
        map.put("name", req.consignee_name);
        map.put("contact_phone", req.consignee_phone);

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("v1/address/save", map, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().saveAddressSuccess();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }
        });
    }


    /**
     * Only address_id is sent. The BaseBean returned on success is not inspected; reaching
     * onSuccess alone triggers delAddressItemCallback.
     */
    @Override
    public void delAddressItem(String address_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("address_id", address_id);

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("v1/address/delete", map, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().delAddressItemCallback();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null && e != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }
        });
    }

}
