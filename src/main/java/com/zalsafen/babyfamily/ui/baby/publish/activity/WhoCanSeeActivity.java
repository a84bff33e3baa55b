/*
 * Lets the user choose who can see a post, as a 1-based type (1, 2 or 3) plus a string of chosen
 * ids, both read from and returned through "key_int" and "key_string". The main adapter lists the
 * options; type 3 uses a footer RecyclerView whose sub-adapter lists people from the presenter.
 * Two options appear at first; onAllPeopleResult adds the third only when the people list is
 * non-empty. save turns the selected row back into a type and returns it with the ids.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.publish.WhoCanSeePeopleBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.IWhoCanSeeListContract;
import com.zalsafen.babyfamily.ui.baby.publish.activity.logic.WhoCanSeePresenter;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.WhoCanSeeAdapter;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.WhoCanSeeSubAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

/**
 * 谁可以看
 */
@Presenter(WhoCanSeePresenter.class)
public class WhoCanSeeActivity extends BaseActivity<IWhoCanSeeListContract.IPresenter> implements IWhoCanSeeListContract.IView{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;
    private WhoCanSeeAdapter mAdapter;
    /**
     * A 1-based visibility type, whereas the adapter row index is 0-based: type 3 maps to row 2.
     */
    private int mSeeType;
    private RecyclerView mFootView;
    private WhoCanSeeSubAdapter mSubAdapter;
    /**
     * The ids from the caller; they are returned unchanged unless type 3 is saved.
     */
    private String mSeeIds;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void init() {
        // Defaults to type 1 when the caller sends no int.
        mSeeType = getIntent().getIntExtra("key_int", 1);
        mSeeIds = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSmartRefreshListRv.setBackgroundColor(Color.WHITE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSmartRefreshListRv.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(8);
        mSmartRefreshListRv.setLayoutParams(params);
        // The footer is a separate RecyclerView inflated without a parent and added below the
        // option rows.
        mFootView = (RecyclerView) View.inflate(mContext, R.layout.view_normal_recycler_view, null);
        mFootView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WhoCanSeeAdapter();
        // The type is converted to a row index, e.g. 3 becomes 2.
        mAdapter.setCurrentItem(mSeeType - 1);
        mAdapter.addFooterView(mFootView);
        mSmartRefreshListRv.setAdapter(mAdapter);
        mSubAdapter = new WhoCanSeeSubAdapter();
        mFootView.setVisibility(View.GONE);
        mFootView.setAdapter(mSubAdapter);
        // Focus is turned off on the nested list, along with focus on touch.
        mFootView.setFocusable(false);
        mFootView.setFocusableInTouchMode(false);
        // The footer shows at start only when the caller's type is 3.
        mFootView.setVisibility(mSeeType == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 2, the third option, is the only one that shows the people list; any other
                // row hides it.
                if(position != 2){
                    mFootView.setVisibility(View.GONE);
                }else {
                    mFootView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView()
                .initBaseNavigation(this, "\u8c01\u53ef\u4ee5\u770b")
                .setViewVisible(R.id.navigation_back_btn, View.INVISIBLE)
                .setText(R.id.txt_left_btn, R.string.cancel)
                .setText(R.id.txt_right_btn, R.string.confirm)
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.colorff5a5f))
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });
        // Shows the two fixed options straight away, before the people request returns.
        mAdapter.setNewData(Arrays.asList("\u6240\u6709\u4eb2", "\u4ec5\u81ea\u5df1"));
        getPresenter().loadAllPeople();
    }

    private void save() {
        // Example: row 2 becomes type 3, which needs at least one chosen person.
        mSeeType = mAdapter.getCurrentItem() + 1;
        if(mSeeType == 3){
            mSeeIds = mSubAdapter.getPeopleIds();
            // With no ids chosen, a toast is shown and the screen stays open without setting a
            // result.
            if(TextUtils.isEmpty(mSeeIds)){
                showToast("\u8bf7\u5148\u9009\u62e9\u4eb2", true);
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("key_int", mSeeType);
        intent.putExtra("key_string", mSeeIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void onAllPeopleResult(ApiListResp<WhoCanSeePeopleBean> resp) {
        if(resp != null){
            mSubAdapter.setNewData(resp.getLists());
            // The caller's ids are applied after the people rows are set, so the sub-adapter has
            // both.
            mSubAdapter.setPeopleIds(mSeeIds);
            // The third option is offered only when there is someone to choose; a null response
            // also leaves two options.
            if(resp.getLists().size() > 0) {
                mAdapter.setNewData(Arrays.asList("\u6240\u6709\u4eb2", "\u4ec5\u81ea\u5df1", "\u9009\u62e9\u4eb2"));
            }else {
                mAdapter.setNewData(Arrays.asList("\u6240\u6709\u4eb2", "\u4ec5\u81ea\u5df1"));
            }
        }else {
            mAdapter.setNewData(Arrays.asList("\u6240\u6709\u4eb2", "\u4ec5\u81ea\u5df1"));
        }
    }
}
