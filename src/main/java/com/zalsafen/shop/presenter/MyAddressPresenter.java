/*
 * Lists the user's saved addresses and deletes one on request. loadData fetches the whole list in
 * one unpaged request and passes it to AbsListPresenter's loadListsuccess or loadListError.
 * delAddressItem shows the loading dialog, posts the id, and then either calls
 * delAddressItemCallback or shows a toast, hiding the dialog in both cases.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.MyAddressResp;
import com.zalsafen.shop.contract.MyAddressContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAddressPresenter extends AbsListPresenter<MyAddressContract.IView> implements MyAddressContract.IPresenter {

    private int page = 1;
    private int pageSize = 10;

    @Override
    public void loadData(boolean isLoadMore) {
        // The map stays empty, so the server returns every address at once. The same list is
        // delivered whether isLoadMore is true or false.
        Map<String, Object> map = new HashMap<>();

        if(getView()!=null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/address/list", map, new HttpCallback<List<MyAddressResp>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<MyAddressResp> addressListResps) {
                // The raw list goes to the base class unchanged, even when it is null.
                loadListsuccess(isLoadMore, addressListResps);
            }

            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }
        });
    }



    @Override
    public void getAddressData(boolean isLoadMore) {

    }

    /**
     * The view is expected to reload the list itself in delAddressItemCallback. This method only
     * reports that the request succeeded.
     */
    @Override
    public void delAddressItem(String address_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("address_id", address_id);

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("address/delete-address", map, new HttpCallback<BaseBean>() {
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
                // An error with a null Throwable skips this block, leaving the loading dialog
                // shown.
                if (getView() != null && e != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                }
            }
        });
    }
}
