/*
 * Lets the user review a batch of baby dynamics, passed in under key_beans, before sending them.
 * Tapping an entry opens PublishDynamicActivity, and tapping a picture inside a group opens
 * PublishMediaPreviewActivity. Both taps store the entry's index in mCurrentIndex, and
 * onActivityResult later uses it to replace, update or drop that entry, closing the screen once
 * none remain. Save fills in missing recording times and hands the list to UploadDynamicService.
 * Cancel and the back key both go through a confirm dialog first.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.service.UploadDynamicService;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.GroupDynamicAdapter;
import com.zalsafen.babyfamily.ui.baby.publish.interfaces.OnGroupItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupDynamicActivity extends BaseActivity {

    private static final int REQUEST_JUMP_TO_PUBLISH_CODE = 100;//跳转到编辑动态页面
    private static final int REQUEST_JUMP_TO_PREVIEW_CODE = 101;//跳转到媒体预览页面

    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    //data
    private GroupDynamicAdapter mAdapter;
    private ArrayList<BabyDynamic> mData;
    /**
     * Written on every item or group click just before a child screen is launched, and read only
     * in onActivityResult, so it must still point at the same entry when the result comes back.
     */
    private int mCurrentIndex;//当前编辑动态的索引

    @Override
    public void init() {
        // The cast assumes the caller put an ArrayList of BabyDynamic. This same reference is
        // given to the adapter in setViewsValue and sent to the upload service on save.
        mData = (ArrayList<BabyDynamic>) getIntent().getSerializableExtra("key_beans");
    }

    @Override
    public void initView() {
        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GroupDynamicAdapter();
        mSmartRefreshListRv.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both off, so the refresh layout only hosts the list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initListener() {
        mAdapter.setOnGroupItemClickListener(new OnGroupItemClickListener() {
            @Override
            public void onGroupItemClick(BabyDynamic beans, int groupIndex, int position) {
                // groupIndex is the entry's position in the list and position is the picture
                // tapped inside it; only groupIndex is kept for the result.
                mCurrentIndex = groupIndex;
                Bundle bundle = new Bundle();
                // A new ArrayList copy of the picture list is sent, so the preview works on its
                // own list and changes come back only through the result.
                bundle.putSerializable("key_beans", new ArrayList(beans.getPicture()));
                bundle.putInt("key_int", position);
                bundle.putInt("key_int1", beans.getPicture().size());
                bundle.putBoolean("key_boolean", true);//批量编辑的动态
                ActivityUtils.launchActivityForResult(GroupDynamicActivity.this, PublishMediaPreviewActivity.class, REQUEST_JUMP_TO_PREVIEW_CODE, bundle);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For a plain item click the adapter position is the entry's index in the list.
                mCurrentIndex = position;
                BabyDynamic bean = (BabyDynamic) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean);
                bundle.putInt("key_int", position);
                bundle.putInt("key_int1", 1001);//进入模式
                ActivityUtils.launchActivityForResult(GroupDynamicActivity.this, PublishDynamicActivity.class, REQUEST_JUMP_TO_PUBLISH_CODE, bundle);
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, "")
                .setViewVisible(R.id.navigation_back_btn, View.INVISIBLE)
                .setText(R.id.txt_left_btn, "取消")
                .setText(R.id.txt_right_btn, "保存")
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.color_ff5a5f))
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExitTipDialog();
                    }
                })
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any dynamic with recording_time 0 gets the current time in seconds, e.g.
                        // currentTimeMillis 5,000,999 becomes 5000; nonzero times are left as they
                        // are.
                        for (BabyDynamic bean : mData) {
                            long recording_time = bean.getRecording_time();
                            if (recording_time == 0) {
                                bean.setRecording_time(System.currentTimeMillis() / 1000);//当前时间
                            }
                        }
                        //startService
                        Intent intent = new Intent(mContext, UploadDynamicService.class);
                        // The list read from the intent is what gets uploaded. The service is
                        // started before finish, so this screen need not stay open for it.
                        intent.putExtra("key_beans", mData);
                        startService(intent);

                        finish();
                    }
                });
        mAdapter.setNewData(mData);
        setSwipeBack(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, leave the list unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_JUMP_TO_PUBLISH_CODE:
                //编辑动态页面返回
                BabyDynamic beans = (BabyDynamic) data.getSerializableExtra("key_bean");

                // The editor signals a cleared dynamic by returning no key_bean. In that case the
                // entry at mCurrentIndex is removed; otherwise it is replaced in place.
                if (beans == null) {
                    //动态被清空
                    mAdapter.getData().remove(mCurrentIndex);
                } else {
                    //动态更新
                    mAdapter.getData().set(mCurrentIndex, beans);
                }
                mAdapter.notifyDataSetChanged();

                // Removing the last entry leaves nothing to save, so the screen closes.
                if (mAdapter.getData().size() == 0) {
                    //当前界面没有数据了，关闭
                    finish();
                }

                break;
            case REQUEST_JUMP_TO_PREVIEW_CODE:
                List mediaBeans = (ArrayList) data.getSerializableExtra("key_beans");

                // A null or empty media list means every picture was removed, so the whole entry
                // is dropped rather than kept with no media.
                if (mediaBeans == null || mediaBeans.size() == 0) {
                    //动态为空
                    mAdapter.getData().remove(mCurrentIndex);
                } else {
                    //动态更新
                    ((BabyDynamic) mAdapter.getData().get(mCurrentIndex)).setPicture(mediaBeans);
                    ((BabyDynamic) mAdapter.getData().get(mCurrentIndex)).setIncrease(mediaBeans);
                }
                mAdapter.notifyDataSetChanged();

                if (mAdapter.getData().size() == 0) {
                    //当前界面没有数据了，关闭
                    finish();
                }

                break;
        }
    }

    /**
     * The left button only dismisses the dialog. The right button dismisses it and finishes,
     * discarding the unsent dynamics without starting the upload.
     */
    private void showExitTipDialog() {
        CommonTipDialog
                .create(mContext)
                .setTitle("提示")
                .setMessage("宝宝新动态还未发送，是否需要放弃？")
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int index) {
                        dialog.cancel();
                    }
                })
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int index) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show(GroupDynamicActivity.this);
    }

    /**
     * super is not called, so the back key never closes the screen directly; only the dialog's
     * confirm button does.
     */
    @Override
    public void onBackPressed() {
        //System事件,拦截返回键
        showExitTipDialog();
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        try {

            switch (events.cmd) {

                // For cmd 2014 the event's taskType is used as the list position and its data as
                // the replacement dynamic.
                case 2014:
                    int current_position = events.taskType;
                    BabyDynamic beans = (BabyDynamic) events.data;
                    mAdapter.getData().set(current_position, beans);
                    mAdapter.notifyDataSetChanged();
                    break;
            }

        } catch (Exception e) {
            // An out-of-range position or wrong data type throws before the list is touched; the
            // exception is only printed and the list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void onClickDispatch(View view) {

    }
}
