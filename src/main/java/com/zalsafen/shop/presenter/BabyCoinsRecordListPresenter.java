/*
 * Loads one page of baby-coin records into a list screen and also reports the remaining coin
 * balance carried in the same response. Paging state and the success and error handling for the
 * list come from AbsListPresenter, through page, loadListsuccess and loadListError.
 */
package com.zalsafen.shop.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.shop.bean.resp.BabyCoinsRecordListOutResp;
import com.zalsafen.shop.contract.IBabyCoinsRecordListContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BabyCoinsRecordListPresenter extends AbsListPresenter<IBabyCoinsRecordListContract.IView> implements IBabyCoinsRecordListContract.IPresenter {

    @Override
    public void loadData(boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        // page is the inherited paging counter. page_size is fixed at 20 and sent as a string.
        map.put("page", page);
        map.put("page_size", "20");

        if(getView()!=null){
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("v1/baby-coin/list", map, new HttpCallback<BabyCoinsRecordListOutResp>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(BabyCoinsRecordListOutResp babyCoinsRecordListOutResp) {
                // The balance is pushed only when both the response and the view exist. The list
                // step below runs in every case.
                if(babyCoinsRecordListOutResp!=null&&getView()!=null){
                    getView().setCoins(babyCoinsRecordListOutResp.getRemain_gold());
                }
                // A null response is passed on as a null list, so the base class still finishes
                // the load or load-more cycle.
                loadListsuccess(isLoadMore, babyCoinsRecordListOutResp != null ? babyCoinsRecordListOutResp.getLists() : null);
            }

            @Override
            public void onError(int code, Throwable e) {
                loadListError(isLoadMore, e);
            }
        });
    }

}
