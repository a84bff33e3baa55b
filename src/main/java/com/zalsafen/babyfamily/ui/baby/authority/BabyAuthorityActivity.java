/*
 * Shows three selectable rows for one relative's power_type and sends each change through
 * RelativeUpdateHelper. The bean comes from the intent and is read in getContentViewRsId.
 * setViewsValue then marks the row matching its current power_type. Each row's click handler
 * writes a new power_type into that same bean before trigger moves the mark and sends the update
 * request.
 */
package com.zalsafen.babyfamily.ui.baby.authority;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.baseui.ui.activity.BaseActivity;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.helper.RelativeUpdateHelper;

/**
 * 权限
 */
public class BabyAuthorityActivity extends BaseActivity {
    /**
     * Shared by every handler; if it stays null, all three row clicks return without doing
     * anything.
     */
    RelativeDetailBean mResp;
    @BindView(R.id.item_time_tv)
    TextView mItemTimeTv;
    @BindView(R.id.item_title_tv)
    TextView mItemTitleTv;
    @BindView(R.id.item_select_status_iv)
    ImageView mItemSelectStatusIv;
    @BindView(R.id.admin)
    RelativeLayout mItemPicTimeRl;
    @BindView(R.id.item_time_tv_2)
    TextView mItemTimeTv2;
    @BindView(R.id.item_title_tv_2)
    TextView mItemTitleTv2;
    @BindView(R.id.item_select_status_iv_2)
    ImageView mItemSelectStatusIv2;
    @BindView(R.id.addrecord)
    RelativeLayout mItemCurrentTimeRl;
    @BindView(R.id.item_time_tv_3)
    TextView mItemTimeTv3;
    @BindView(R.id.item_title_tv_3)
    TextView mItemTitleTv3;
    @BindView(R.id.item_select_status_iv_3)
    ImageView mItemSelectStatusIv3;
    @BindView(R.id.watch)
    RelativeLayout mItemCustomTimeRl;

    @Override
    public int getContentViewRsId() {

        try {
            // A missing extra yields null; an extra of another type throws ClassCastException,
            // which is caught so mResp stays null.
            mResp = (RelativeDetailBean) getIntent().getSerializableExtra("key_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return R.layout.activity_authority_func_layout;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "权限");

        // All marks start hidden, so a power_type outside 1 to 4 leaves no row marked.
        mItemSelectStatusIv.setVisibility(View.INVISIBLE);
        mItemSelectStatusIv2.setVisibility(View.INVISIBLE);
        mItemSelectStatusIv3.setVisibility(View.INVISIBLE);
        if (mResp != null) {
            // Values 3 and 4 both mark the first row, so a bean arriving with 4 is rewritten to 3
            // if the user taps that row.
            switch (mResp.power_type) {
                case 1:
                    mItemSelectStatusIv3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mItemSelectStatusIv2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    mItemSelectStatusIv.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Expects one of the three select-status icons, and the caller must already have stored the
     * new power_type because mResp is sent as it stands.
     */
    public void trigger(View view) {
        mItemSelectStatusIv.setVisibility(View.INVISIBLE);
        mItemSelectStatusIv2.setVisibility(View.INVISIBLE);
        mItemSelectStatusIv3.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        RelativeUpdateHelper.relativeUpdateHttpReq(this, mResp);
    }

    @OnClick(R.id.admin)
    public void onAdmin() {
        if (mResp == null) return;
        // Written before trigger because the update request carries whatever mResp holds at that
        // moment.
        mResp.power_type = 3;
        trigger(mItemSelectStatusIv);
    }

    @OnClick(R.id.addrecord)
    public void onAddrecord() {
        if (mResp == null) return;
        mResp.power_type = 2;
        trigger(mItemSelectStatusIv2);
    }

    @OnClick(R.id.watch)
    public void onWatch() {
        if (mResp == null) return;
        mResp.power_type = 1;
        trigger(mItemSelectStatusIv3);
    }
}
