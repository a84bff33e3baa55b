/*
 * Lets the user pick babies from a list loaded by the presenter, in one of two modes chosen by the
 * boolean intent extra. A row tap posts a HomeFragmentSwitchEvent, returns that one SyncBabyBean
 * under "key_bean" and closes the screen. Outside single mode, the right navigation button instead
 * returns the adapter's selected list under "key_beans". init reads the extras before initView and
 * setViewsValue run, because the adapter's mode and the list filtering both depend on mIsSingled.
 * The load starts at the end of setViewsValue, and its reply fills the adapter in
 * onSyncBabyResult.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.ISyncBabyListContract;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.SyncBabyPresenter;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.SelectBabyAdapter;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 同步给
 */
@Presenter(SyncBabyPresenter.class)
public class SynchronizedToActivity extends BaseActivity<ISyncBabyListContract.IPresenter> implements ISyncBabyListContract.IView{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;
    private SelectBabyAdapter mAdapter;
    /**
     * True when the caller wants one baby only; it is false when the extra is absent.
     */
    private boolean mIsSingled;
    /**
     * Ids from the caller in one string, handed to the adapter after the data arrives so that it
     * can mark those babies.
     */
    private String mBabyIds;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void init() {
        mIsSingled = getIntent().getBooleanExtra("key_boolean", false);
        mBabyIds = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        // Both gestures are off because the whole list arrives in one response.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSmartRefreshListRv.setBackgroundColor(Color.WHITE);
        // The cast assumes the parent layout gives the list MarginLayoutParams; the 8dp top margin
        // is converted to pixels for the current screen density.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSmartRefreshListRv.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(8);
        mSmartRefreshListRv.setLayoutParams(params);
        mAdapter = new SelectBabyAdapter();
        // The mode is set before the adapter is bound, so it holds from the first rendered row.
        mAdapter.setIsSingled(mIsSingled);
        mAdapter.bindToRecyclerView(mSmartRefreshListRv);
    }

    @Override
    public void initListener() {
        // The listener is registered in both modes, so a tap in multi mode also returns a single
        // bean and closes the screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SyncBabyBean bean = (SyncBabyBean) adapter.getData().get(position);
                BabyBean babyBean = new BabyBean(bean.getBaby_id());
                // The event carries a BabyBean built from only the chosen baby id.
                EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, babyBean));
                Intent intent = new Intent();
                intent.putExtra("key_bean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setViewsValue() {
        // The back arrow is hidden and the left text button cancels without setting a result.
        setupNavigationView()
                .initBaseNavigation(this, "\u9009\u62e9\u5b9d\u5b9d")
                .setViewVisible(R.id.navigation_back_btn, View.INVISIBLE)
                .setText(R.id.txt_left_btn, R.string.cancel)
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.colorff5a5f))
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        if(!mIsSingled) {
            // In multi mode the title is replaced and the right button gets confirm text and a
            // handler; in single mode the right button gets neither.
            setupNavigationView().initBaseNavigation(this, "\u540c\u6b65\u5230")
                    .setText(R.id.txt_right_btn, R.string.confirm)
                    .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdapter != null) {
                                // The list comes from the adapter's own selection state, not from
                                // the click position.
                                ArrayList<SyncBabyBean> selectFamilyBean = mAdapter.getSyncBabyList();
                                Intent intent = new Intent();
                                intent.putExtra("key_beans", selectFamilyBean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
        }
        // The request starts only after the navigation is set up, so both modes are ready when the
        // reply lands.
        getPresenter().loadSyncBabyList();
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void onSyncBabyResult(ApiListResp<SyncBabyBean> resp) {
        if(resp != null){
            // In multi mode the current baby from BabyInfoManager is dropped from the response
            // list, so the user cannot sync to the baby already in use; single mode keeps it.
            if(!mIsSingled){
                SyncBabyBean curBean = null;
                for(SyncBabyBean bean : resp.getLists()){
                    if(bean.getBaby_id().equals(BabyInfoManager.getBabyInfo().getBaby_id())){
                        curBean = bean;
                        break;
                    }
                }
                if(curBean != null) {
                    // Only the first match is removed, since the loop breaks on it.
                    resp.getLists().remove(curBean);
                }
            }
            mAdapter.setNewData(resp.getLists());
            // The preset ids are applied after setNewData, so the adapter already holds the rows
            // they refer to.
            mAdapter.setBabyIds(mBabyIds);
        }
        // The empty view is set even when resp is null, so a failed load shows the same empty
        // layout as an empty list.
        mAdapter.setEmptyView(R.layout.view_album_search_empty_layout);
    }
}
