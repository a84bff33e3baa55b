/*
 * Shows the baby list in a pull-to-refresh RecyclerView whose header holds two buttons, one
 * opening the add-baby screen and one opening the invite-code screen. The data comes from a POST
 * to v1/baby/lists, sent when the view values are set, on each pull refresh, and on several event
 * commands. Each successful response replaces the adapter's data. initListener uses the header
 * buttons that initAdapter creates, so initView must already have run. A touch helper lets rows
 * slide sideways.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyListResp;
import com.zalsafen.babyfamily.ui.baby.growth.activity.AddBabyActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.InputInviteCodeActivity;
import com.zalsafen.babyfamily.ui.main.adapter.BabyListAdapter;
import com.zalsafen.babyfamily.util.slideswaphelper.PlusItemSlideCallback;
import com.zalsafen.babyfamily.util.slideswaphelper.WItemTouchHelperPlus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 宝宝列表
 */
public class HomeBabyListFragment extends BaseFragment {

    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private BabyListAdapter mAdapter;

    private LinearLayout mHomeAddBabyLl;
    private LinearLayout mHomeAddInviteLl;
    /**
     * Filled from the "key_bean" argument in getContentViewRsId.
     */
    ArrayList<BabyBean> list;

    /**
     * Set to true when event 142 arrives, just before the list reloads.
     */
    public boolean mDelBabyLogical = false;

    @Override
    public void onClickDispatch(View v) {
        // Both ids belong to the header buttons, which initListener registers with this fragment.
        switch (v.getId()){
            case R.id.home_add_baby_ll:
                //添加宝宝
                ActivityUtils.launchActivity(mContext, AddBabyActivity.class);
                break;
            case R.id.home_add_invite_ll:
                //输入邀请码
                ActivityUtils.launchActivity(mContext, InputInviteCodeActivity.class);
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if(mSmartRefreshListRv != null) {
            // Returns to the top each time the fragment becomes visible. The null check covers
            // calls made before the views are bound.
            mSmartRefreshListRv.scrollToPosition(0);
        }
    }

    @Override
    public int getContentViewRsId() {
        try {
            // Missing arguments or a value of the wrong type are caught and printed, leaving list
            // null; the layout id is returned either way.
            list = (ArrayList<BabyBean>) getArguments().getSerializable("key_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.fragment_home_baby_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        // Binding comes first because the following steps use the bound views.
        ButterKnife.bind(this, mRootView);
        initStatusBarView();
        initRecyclerView();
        initAdapter();

        // Only pull refresh is enabled; the whole list arrives in one request.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initListener() {
        mHomeAddBabyLl.setOnClickListener(this);
        mHomeAddInviteLl.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doHttpTask();
            }
        });
    }

    /**
     * 设置页面数据
     */
    @Override
    public void setViewsValue() {
        doHttpTask();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initStatusBarView() {
        ViewGroup.LayoutParams viewParams = mStatusBarView.getLayoutParams();
        int statusBarHeight = DeviceUtils.getStatusBarHeight(getActivity());
        viewParams.height = statusBarHeight;
        mStatusBarView.setLayoutParams(viewParams);
    }

    private void initRecyclerView() {
        // A vertical linear layout that reports it cannot scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mSmartRefreshListRv.setLayoutManager(linearLayoutManager);

        PlusItemSlideCallback callback = new PlusItemSlideCallback();
        callback.setType("itemView");
        // The helper handles the sideways slide of rows that use the slide holder.
        WItemTouchHelperPlus helper = new WItemTouchHelperPlus(callback);
        helper.attachToRecyclerView(mSmartRefreshListRv);
    }

    private void initAdapter() {
        mAdapter = new BabyListAdapter(mContext);
        mAdapter.setHeaderFooterEmpty(true, false);

        // The header is inflated without a parent. Its two buttons are kept in fields so
        // initListener can attach clicks to them.
        View headerView = View.inflate(mContext, R.layout.view_home_baby_list_header, null);
        mHomeAddBabyLl = headerView.findViewById(R.id.home_add_baby_ll);
        mHomeAddInviteLl = headerView.findViewById(R.id.home_add_invite_ll);
        mAdapter.addHeaderView(headerView);

        mAdapter.bindToRecyclerView(mSmartRefreshListRv);
    }

    private void doHttpTask() {
        // The loading dialog is shown for every request and hidden in both callbacks.
        showLoadingDialog();
        // Sends the request with no parameters.
        HttpLoader.getInstance().post("v1/baby/lists", null, new HttpCallback<BabyListResp>() {
            @Override
            public void onError(int code, Throwable e) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                hideLoadingDialog();
                // On error the current rows stay in place and the empty layout is set.
                mAdapter.setEmptyView(R.layout.view_normal_empty_layout);
            }

            @Override
            public void onSuccess(BabyListResp bean) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                if (bean != null) {
                    bean.getLists().isEmpty();
                }

                if (mAdapter != null) {
                    // An empty list is passed on as null, so the adapter is left with no rows.
                    if (bean != null && !bean.getLists().isEmpty()){
                        mAdapter.setNewData(bean.getLists());
                    } else {
                        mAdapter.setNewData(null);
                    }
                    // The empty layout is set after every success and shows when there are no
                    // rows.
                    mAdapter.setEmptyView(R.layout.view_normal_empty_layout);
                }
                hideLoadingDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * 响应事件
     * @param event Events
     */
    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        try {
            // 142 sets the delete flag and reloads. 113, 129, 136 and 1350 only reload. 114 clears
            // the rows locally with no request. 1200 scrolls to the top. 130 and 132 show and hide
            // the dialog, and 131 hides it and then reloads. Any exception is printed and
            // swallowed.
            switch (event.cmd) {
                case 142:
                    mDelBabyLogical = true;
                    doHttpTask();
                    break;
                case 114:
                    if (mAdapter != null && mAdapter.getData() != null) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 113:
                    doHttpTask();
                    break;
                case 129:
                    doHttpTask();
                    break;
                case 136:
                    doHttpTask();
                    break;
                case 1350:
                    doHttpTask();
                    break;
                case 1200:
                    if (mSmartRefreshListRv != null) {
                        mSmartRefreshListRv.scrollToPosition(0);
                        mSmartRefreshListRv.scrollTo(0, 0);
                    }
                    break;
                case 130:
                    showLoadingDialog();
                    break;
                case 132:
                    hideLoadingDialog();
                    break;
                case 131:
                    hideLoadingDialog();
                    doHttpTask();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
