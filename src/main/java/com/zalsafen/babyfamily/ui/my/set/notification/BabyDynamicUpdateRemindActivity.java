/*
 * Shows the list behind the baby dynamic-update reminder setting on a RecyclerView screen, with
 * BDURPresenter attached through the @Presenter annotation. setViewsValue connects the adapter to
 * the list, sets an empty-state layout, switches off load-more and starts the first load with
 * initData(true). Tapping a row passes that row's baby id to the presenter's setUpdateTop.
 */
package com.zalsafen.babyfamily.ui.my.set.notification;

import android.text.TextUtils;
import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.BDURResp;
import com.zalsafen.babyfamily.ui.my.set.notification.adapter.BDURAdapter;
import com.zalsafen.babyfamily.ui.my.set.notification.contract.IBDURContract;
import com.zalsafen.babyfamily.ui.my.set.notification.presenter.BDURPresenter;

@Presenter(BDURPresenter.class)
public class BabyDynamicUpdateRemindActivity extends BaseRecyclerViewActivity<IBDURContract.IPresenter> implements IBDURContract.IView {
    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void initView() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.set_message_baby_dynamics_update_remind));
    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        initHeadView();
        // Uses mAdapter directly, so this relies on getAdapter having already run.
        mAdapter.setRecyclerView(getRecyclerView())
                .setEmptyViewResId(R.layout.empty_layout_content);
        getRecyclerView().setLoadingMoreEnabled(false);
        setupAdapter();
        initData(true);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter is created only on the first call, but the item click listener is set again
        // on every call.
        if (mAdapter == null) {
            mAdapter = new BDURAdapter(mContext);
        }
        ((BDURAdapter)mAdapter).setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean dataBin, int position) {
                // The cast assumes every item in this adapter is a BDURResp. A row without a baby
                // id, or a tap while no presenter is attached, is ignored.
                BDURResp resp = (BDURResp) dataBin;
                if (null != getPresenter() && !TextUtils.isEmpty(resp.getBaby_id())) {
                    getPresenter().setUpdateTop(resp.getBaby_id());
                }
            }

            @Override
            public void click(String cmd, int position) {

            }
        });
        return mAdapter;
    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
    }

    private void initHeadView() {

    }
}
