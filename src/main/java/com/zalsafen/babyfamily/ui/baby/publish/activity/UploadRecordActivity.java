/*
 * Shows a read-only list of BabyDynamic records passed in by the caller as a serializable list
 * under "key_beans". init takes the list and runs it through BabyDynamicUtils.traverseList before
 * any view exists; setViewsValue later hands the same list object to the adapter.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.UploadRecordAdapter;
import com.zalsafen.babyfamily.util.baby.BabyDynamicUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class UploadRecordActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;
    private UploadRecordAdapter mAdapter;
    private List<BabyDynamic> mData;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void init() {
        // Unchecked cast; if the extra is missing, mData is null and that null reaches both
        // traverseList and setNewData.
        mData = (List<BabyDynamic>) getIntent().getSerializableExtra("key_beans");
        BabyDynamicUtils.traverseList(mData);
    }

    @Override
    public void initView() {
        // Refresh and load-more are off because the list is fixed for the life of the screen.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new UploadRecordAdapter(mContext);
        mSmartRefreshListRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView()
                .initBaseNavigation(this, "\u4e0a\u4f20\u8bb0\u5f55");
        // The data is set only after initView has created the adapter.
        mAdapter.setNewData(mData);
    }

    @Override
    public void onClickDispatch(View view) {

    }
}
