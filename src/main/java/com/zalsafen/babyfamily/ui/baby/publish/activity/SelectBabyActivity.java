/*
 * Shows a list of babies loaded by the presenter and returns the one the user taps to the calling
 * activity as its result. init reads the single-selection flag from the intent. initView passes
 * that flag to the adapter, and setViewsValue uses it to hide the confirm button. setViewsValue
 * then asks the presenter for the list, and onSyncBabyResult fills the adapter with it. Tapping a
 * row returns the bean under "key_bean" with RESULT_OK and closes the screen, while the cancel and
 * confirm buttons only close it.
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
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.ISyncBabyListContract;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.SyncBabyPresenter;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.SelectBabyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@Presenter(SyncBabyPresenter.class)
public class SelectBabyActivity extends BaseActivity<ISyncBabyListContract.IPresenter>
        implements ISyncBabyListContract.IView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;


    private boolean mIsSingled;
    private SelectBabyAdapter mAdapter;


    @Override
    public void init() {
        // Defaults to false when the caller passes no "key_boolean" extra. It must be set here,
        // because initView and setViewsValue both read it afterwards.
        mIsSingled = getIntent().getBooleanExtra("key_boolean", false);
    }

    @Override
    public void initView() {
        // Pull-to-refresh and load-more are both turned off because the list comes from a single
        // presenter call.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSmartRefreshListRv.setBackgroundColor(Color.WHITE);
        // The cast assumes the parent lays out the RecyclerView with margin params. The 8dp top
        // margin is converted to pixels for the current screen density.
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) mSmartRefreshListRv.getLayoutParams());
        marginLayoutParams.topMargin = SizeUtils.dp2px(8);
        mSmartRefreshListRv.setLayoutParams(marginLayoutParams);
        mAdapter = new SelectBabyAdapter();
        mAdapter.setIsSingled(mIsSingled);
        // Binding the adapter to the RecyclerView lets setEmptyView later inflate a layout id into
        // it.
        mAdapter.bindToRecyclerView(mSmartRefreshListRv);

    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the cast holds as long as
                // every row is a SyncBabyBean.
                SyncBabyBean bean = (SyncBabyBean) adapter.getData().get(position);
                Intent data1 = new Intent();
                data1.putExtra("key_bean", bean);
                // The caller reads the chosen bean from the "key_bean" extra. Closing without
                // setResult, for example through cancel, gives the caller RESULT_CANCELED.
                setResult(RESULT_OK, data1);
                finish();
            }
        });
    }


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void setViewsValue() {
        // In single-selection mode the confirm button is hidden, since tapping a row already
        // returns the result.
        setupNavigationView().initBaseNavigation(this, "选择宝宝")
                .setViewVisible(R.id.navigation_back_btn, View.INVISIBLE)
                .setText(R.id.txt_left_btn, R.string.cancel)
                .setText(R.id.txt_right_btn, R.string.confirm)
                .setViewVisible(R.id.txt_right_btn, mIsSingled ? View.INVISIBLE : View.VISIBLE)
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.colorff5a5f))
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        finish();
                    }
                })
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        finish();
                    }
                });
        // The list is requested only here, after initView has created the adapter that
        // onSyncBabyResult writes into.
        getPresenter().loadSyncBabyList();
    }

    @Override
    public void onSyncBabyResult(ApiListResp<SyncBabyBean> apiListResp) {
        // A null response leaves the existing rows unchanged. The empty view is set in either case
        // and appears only when the adapter holds no rows.
        if (apiListResp != null) {
            mAdapter.setNewData(apiListResp.getLists());
        }
        mAdapter.setEmptyView(R.layout.view_album_search_empty_layout);

    }
    @Override
    public void onClickDispatch(View v) {

    }
}
