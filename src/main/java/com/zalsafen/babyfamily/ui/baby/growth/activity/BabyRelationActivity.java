/*
 * Shows a list of relation options between the user and a baby and sends the chosen option back
 * over EventBus. The list is loaded with one GET request and has no paging. The intent extras read
 * in getContentViewRsId set the flags that decide which endpoint and parameters doHttpTask uses.
 * They also decide whether a custom entry is inserted at position 0. Tapping that entry opens
 * BabyRelationCustomActivity, and tapping any other item posts an event with cmd 127 carrying the
 * item, then closes. When the custom screen posts cmd 128, doEvents closes this screen too, so
 * both screens leave together.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationResp;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.ui.baby.growth.adapter.BabyRelationAdapter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 关系列表
 */
public class BabyRelationActivity extends BaseRecyclerViewActivity {

    /**
     * Set from the boolean extra; when true, a custom entry is put first in the list and the
     * request sends type "1".
     */
    public boolean isShowCustom;            //是否需要自定义
    public boolean isCompleteRelation;      //是否需要妈妈 爸爸 奶奶 爷爷 这种默认关系
    public RelativeDetailBean mResp;
    /**
     * Set together with isCompleteRelation. Either flag being true selects the full-list endpoint.
     */
    private boolean mIsSelf;//是否是自己信息

    @Override
    public int getContentViewRsId() {
        // If reading an extra fails, for example because key_bean is missing, the error is
        // printed. Any flag not yet assigned keeps its default false.
        try {
            isShowCustom = getIntent().getBooleanExtra("key_boolean", false);
            mResp = (RelativeDetailBean) getIntent().getSerializableExtra("key_bean");
            isCompleteRelation = mResp.isCompleteRelation;
            mIsSelf = mResp.isSelf;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_baby_relation_func_layout;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "你与宝宝的关系");
        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content)
                .setText(R.id.item_title_tv, R.string.no_content);
        // Every item arrives in one response, so load-more and pull-to-refresh are turned off.
        setupAdapter();
        getRecyclerView().setLoadingMoreEnabled(false);
        getRecyclerView().setPullRefreshEnabled(false);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean o, int position) {
                // Position 0 is the custom entry only when isShowCustom is true, because onSuccess
                // inserts it at index 0 only in that case.
                if (position == 0 && isShowCustom) {//自定义
                    // This screen stays open here. It closes later when the custom screen's cmd
                    // 128 event reaches doEvents.
                    ActivityUtils.launchActivity(mContext, BabyRelationCustomActivity.class);
                } else {
                    EventBus.getDefault().post(new EventBusUtils.Events(o, 127));
                    finish();
                }
            }

            @Override
            public void click(String key, int position) {

            }


        });

        doHttpTask();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter is created lazily on the first call. Both branches return the same instance
        // after that.
        if (mAdapter == null) {
            mAdapter = new BabyRelationAdapter(mContext);
        } else {
            return mAdapter;
        }
        return mAdapter;
    }

    /**
     * 获取网络数据
     */
    private void doHttpTask() {
        String url = null;
        // Example: isCompleteRelation false and mIsSelf false selects "/v1/relation/modify", and
        // the request also sends user_id. If either flag is true, "v1/relation/lists" is used
        // without user_id.
        if (isCompleteRelation || mIsSelf) {//是否是完整的关系列表 还是 只有自定义 用于修改关系
            url = "v1/relation/lists";
        } else {
            url = "/v1/relation/modify";
        }

        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("type", isShowCustom ? "1" : "0");//是否需要自定义，有的不需要自定义 比如修改的时候
        if (!isCompleteRelation && !mIsSelf) {//用于修改 只需要通过用户id获取自定义关系信息
            params.put("user_id", mResp.user_id);
        }
        HttpLoader.getInstance().get(url, params, new HttpCallback<RelationResp>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(RelationResp resp) {
                // The refresh and load-more states are reset on both success and error, even
                // though both gestures are disabled.
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                }
                if (resp != null) {
                    List<RelationBean> data = resp.getRelation();
                    if (mAdapter != null && data != null) {
                        if (isShowCustom) {
                            // Inserting before setData shifts the server items down by one, so
                            // click positions match the check at position 0.
                            data.add(0, new RelationBean("+自定义", ""));
                        }
                        mAdapter.setData(data);
                    }
                }
                // The loading dialog is hidden only after the data is applied. onError hides it
                // first.
                hideLoadingDialog();
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                hideLoadingDialog();
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        // Cmd 128 is posted by BabyRelationCustomActivity. Here it only closes this screen, and
        // the key text is not used.
        if (event.cmd == 128) {
            event.getKey();
            finish();
        }
    }
}
