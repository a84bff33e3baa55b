/*
 * Lists the vaccines that VaccineOperationHelper.spareVaccine returns for the baby named in the
 * launching intent. setViewsValue builds the navigation bar, whose right button starts
 * AddCustomVaccineActivity with the same baby id. It then turns off pull-to-refresh, sets up the
 * adapter and loads the list. Tapping a row opens VaccineDetailActivity with that vaccine. The
 * screen finishes when event command 146 arrives, which AddCustomVaccineActivity posts after a
 * successful save.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.activity;

import android.os.Bundle;
import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseListResp;
import com.lib.http.callback.HttpCallbackAdapt;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.vaccine.resp.VaccineBean;
import com.zalsafen.babyfamily.helper.VaccineOperationHelper;
import com.zalsafen.babyfamily.ui.baby.vaccine.adapter.AddVaccineAdapter;
import com.zalsafen.babyfamily.util.ToastUtils;

/**
 * 类描述  接种信息列表页面
 */

public class AddVaccineActivity extends BaseRecyclerViewActivity {

    /**
     * Baby id from "key_string". It is null if reading fails and is passed on to the request and
     * to both launched screens.
     */
    public String mBabyId;

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public int getContentViewRsId() {
        try {
            mBabyId = getIntent().getStringExtra("key_string");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_list;
    }

    /**
     * Integer extra "key_int", -1 when absent; it is only forwarded to VaccineDetailActivity.
     */
    private int mPower;

    @Override
    public void init() {
        mPower = getIntent().getIntExtra("key_int", -1);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, "接种信息列表")
                .setText(R.id.txt_right_btn, "自定义")
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("key_string", mBabyId);
                ActivityUtils.launchActivity(mContext, AddCustomVaccineActivity.class, bundle);
            }
        });
        // With pull-to-refresh off, the doHttpTask call below is the only load this class starts.
        getRecyclerView().setPullRefreshEnabled(false);
        setupAdapter();
        doHttpTask();
    }

    public void doHttpTask() {
        showLoadingDialog();
        // Both callbacks hide the loading dialog; on error the adapter keeps its current rows.
        VaccineOperationHelper.spareVaccine(mBabyId, new HttpCallbackAdapt<BaseListResp<VaccineBean>>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                ToastUtils.show("获取疫苗列表失败");
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseListResp<VaccineBean> data) {
                hideLoadingDialog();
                // A null response leaves the adapter unchanged; otherwise its data is replaced
                // with getLists().
                if (data != null) {
                    mAdapter.setData(data.getLists());
                }
            }
        });
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Rows are bound inline: each shows the vaccine name and starts the detail screen when
        // tapped.
        return new AddVaccineAdapter(mContext) {
            @Override
            public AbsViewHolder createViewHoler(View itemView, int viewType) {
                return new AbsViewHolder<VaccineBean>(itemView) {

                    @Override
                    public void bindData(final VaccineBean bean, int position, Object... payloads) {
                        setText(R.id.vaccine_name_tv, bean.getVaccine_name() + "");
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // Extras are "key_int" with mPower, "key_bean" with the row's
                                // VaccineBean as a Serializable, "key_string" with the baby id and
                                // "key_boolean" set to true.
                                bundle.putInt("key_int", mPower);
                                bundle.putSerializable("key_bean", bean);
                                bundle.putString("key_string", mBabyId);
                                bundle.putBoolean("key_boolean", true);
                                ActivityUtils.launchActivity(mContext, VaccineDetailActivity.class, bundle);
                            }
                        });
                    }
                };
            }
        };
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        // The base handling runs first; command 146 then finishes this list.
        super.doEvents(event);
        if (event.cmd == 146) {
            finish();
        }
    }
}
