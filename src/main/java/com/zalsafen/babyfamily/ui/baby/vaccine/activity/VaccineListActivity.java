/*
 * Lists a baby's vaccine records in a recycler view, with pull-to-refresh and load-more turned
 * off. The baby id and permission level come from the intent and are passed on to the adapter and
 * to the add screen. doHttpTask loads the whole list once when the views are set up. It loads
 * again whenever event 144, 145 or 146 arrives, which the detail screen posts after a delete, a
 * modify or a save.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.activity;

import android.os.Bundle;
import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseListResp;
import com.lib.http.callback.HttpCallbackAdapt;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.vaccine.resp.VaccineBean;
import com.zalsafen.babyfamily.helper.VaccineOperationHelper;
import com.zalsafen.babyfamily.ui.baby.vaccine.adapter.VaccineAdapter;
import com.zalsafen.babyfamily.util.ToastUtils;

public class VaccineListActivity extends BaseRecyclerViewActivity {


    public String mBabyId;
    private int mPower;

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Reads the intent extras here, since init is left empty. The catch keeps the layout id
     * returned even if reading fails, in which case mPower stays -1.
     */
    @Override
    public int getContentViewRsId() {
        try {
            mBabyId = getIntent().getStringExtra("key_string");
            mPower = getIntent().getIntExtra("key_int", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_list;
    }


    @Override
    public void setViewsValue() {
        setupNavigationView()
                .initBaseNavigation(this, "接种信息列表")
                .setText(R.id.txt_right_btn, "添加")
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the same baby id and permission level on to the add screen under
                        // the same keys.
                        Bundle b = new Bundle();
                        b.putString("key_string", mBabyId);
                        b.putInt("key_int", mPower);
                        ActivityUtils.launchActivity(mContext, AddVaccineActivity.class, b);
                    }
                });
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // The add button shows only at permission level 2 or higher, the same threshold the detail
        // screen uses.
        findViewById(R.id.txt_right_btn).setVisibility(mPower >= 2 ? View.VISIBLE : View.GONE);
        setupAdapter();
        doHttpTask();
    }

    /**
     * Fetches the full list in one request. A null response leaves the adapter unchanged, and an
     * error only shows a toast.
     */
    public void doHttpTask() {
        showLoadingDialog();
        VaccineOperationHelper.vaccineList(mBabyId, new HttpCallbackAdapt<BaseListResp<VaccineBean>>() {
            @Override
            public void onError(int code, Throwable e) {
                ToastUtils.show("获取疫苗列表失败");
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseListResp<VaccineBean> data) {
                hideLoadingDialog();
                if (data != null)
                    mAdapter.setData(data.getLists());
            }
        });
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        return new VaccineAdapter(mContext, mBabyId, mPower);
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        // 144, 145 and 146 all cause a full reload. Any other command is handled only by the base
        // class.
        switch (event.cmd) {
            case 144:
            case 145:
            case 146:
                doHttpTask();
                break;
        }
    }
}
