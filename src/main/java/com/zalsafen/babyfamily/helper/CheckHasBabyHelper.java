/*
 * Asks the server for the user's baby list, then opens MainActivity with a flag saying whether a
 * baby exists and finishes the calling activity. A loading dialog is shown before the request and
 * hidden in both the success and error callbacks. On success, isHasBaby and list are filled from
 * the response before the jump, so MainActivity gets the server's answer. On error it gets
 * whatever isHasBaby already held, which is false for a fresh instance.
 */
package com.zalsafen.babyfamily.helper;

import android.os.Bundle;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyListResp;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CheckHasBabyHelper {

    /**
     * Cleared and refilled from data.getLists() on each non-null response.
     */
    ArrayList<BabyBean> list = new ArrayList<>();
    public boolean isHasBaby = false;

    /**
     * 检测是否有宝宝的http请求
     */
    public void queryHasBabysHttpReq(final BaseActivity mContext){
        if(mContext != null && !mContext.isFinishing()) mContext.showLoadingDialog();
        HttpLoader.getInstance().post("v1/baby/lists", null, new HttpCallback<BabyListResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                // A failed request still leads to MainActivity, with the flag left unchanged.
                jump(mContext);
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BabyListResp data) {
                if(data != null){
                    // Only a non-null body updates the flag and the list; a null body jumps with
                    // the previous values.
                    isHasBaby = data.hasBaby();
                    if(list == null) list = new ArrayList<>();
                    list.clear();
                    list.addAll(data.getLists());
                }
                if(mContext != null && !mContext.isFinishing()) mContext.hideLoadingDialog();
                jump(mContext);
            }
        });
    }

    private void jump(BaseActivity mContext){
        try {
            Bundle bundle = new Bundle();
            // The bundle key "key_boolean" carries the flag to MainActivity.
            bundle.putBoolean("key_boolean", isHasBaby);
            ActivityUtils.launchActivity(mContext, MainActivity.class, bundle);
            mContext.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
