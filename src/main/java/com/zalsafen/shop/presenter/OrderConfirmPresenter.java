/*
 * Backs the order confirmation screen. It finds the default shipping address, creates an order,
 * converts an order with coins, requests payment parameters and loads the agreement data. Each
 * method posts or gets through HttpLoader and reports to the view. On error the exception message
 * is shown as a toast and the loading dialog is hidden. getView() can return null by the time a
 * response arrives, so each callback checks it first.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.CreatOrderShopResp;
import com.zalsafen.shop.bean.resp.MyAddressResp;
import com.zalsafen.shop.contract.IOrderConfirmContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmPresenter extends AbsBasePresenter<IOrderConfirmContract.IView> implements IOrderConfirmContract.IPresenter {


    @Override
    public void getDefaultAddress() {
        // The whole address list is requested with no parameters, and the default entry is picked
        // on the client.
        Map<String, Object> map = new HashMap<>();

        if(getView()!=null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/address/list", map, new HttpCallback<List<MyAddressResp>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<MyAddressResp> myAddressRespList) {
                if (getView() != null) {
                    // The view receives null when the list is null or has no default entry, so it
                    // must handle the no-address case.
                    MyAddressResp defaultAddress = getDefaultAddress(myAddressRespList);
                    getView().getDefaultAddressCallback(defaultAddress);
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
     * Returns the first entry whose is_default is "1". For entries marked "0", "1", "1", the
     * second one is returned. The loop is not guarded by braces, so only the for statement falls
     * under the null check.
     */
    private MyAddressResp getDefaultAddress(List<MyAddressResp> list){
        if(list!=null)
            for (MyAddressResp addressResp : list) {
                if(addressResp.getIs_default().equals("1")){
                    return addressResp;
                }
            }

        return null;
    }


    /**
     * Only the order id is sent to gold-convert. The response is parsed as CreatOrderShopResp, the
     * same type creatOrder returns.
     */
    @Override
    public void exchangeCoins(String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("/v1/order/gold-convert", map, new HttpCallback<CreatOrderShopResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(CreatOrderShopResp creatOrderShopResp) {
                if (getView() != null) {
                    getView().exchangeCoinsCallback(creatOrderShopResp);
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
     * All five arguments are posted as strings under matching keys. Null values are put into the
     * map as they are.
     */
    @Override
    public void creatOrder(String good_id, String specs_id, String goods_num, String address_id, String remarks) {
        Map<String, Object> map = new HashMap<>();
        map.put("good_id", good_id);
        map.put("specs_id", specs_id);
        map.put("goods_num", goods_num);
        map.put("address_id", address_id);
        map.put("remarks", remarks);

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("v1/order/create", map, new HttpCallback<CreatOrderShopResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(CreatOrderShopResp creatOrderShopResp) {
                if (getView() != null) {
                    getView().creatOrderCallback(creatOrderShopResp);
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
     * pay_type is sent under the key "type" and the order id under "order_id".
     */
    @Override
    public void getPayParams(String pay_type, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", pay_type);
        map.put("order_id", id);

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("pay/transfer-pay", map, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean baseBean) {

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
     * This is the same get-url request as MyBabyCoinsPresenter.getAgreement. No loading dialog is
     * opened, but both callbacks hide it.
     */
    @Override
    public void getAgreement() {
        HttpLoader.getInstance().get("/v1/user/get-url", null, new HttpCallback<AuthAgreementResp>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(AuthAgreementResp authAgreementResp) {
                if (getView() != null) {
                    getView().getAgreementCallback(authAgreementResp);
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
}
