/*
 * Shows the current baby's growth records in a recycler list, with the data loaded by the
 * presenter named in the annotation. init reads an add-permission flag from the arguments, and
 * setViewsValue wires the adapter and the empty layout's add button, then starts the first load.
 * Tapping a record the user may modify opens an action sheet to edit it or delete it. Delete first
 * asks for confirmation through one of two dialogs, chosen by whether the record is the user's
 * own, and then posts to the server. A successful delete posts event 149 on the default event bus,
 * and doEvents refreshes the list on 147, 148 or 149.
 */
package com.zalsafen.babyfamily.ui.baby.growth.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.baoyz.actionsheet.ActionSheet;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.fragment.BaseRecyclerViewFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.growth.adapter.GrowthRecordAdapter;
import com.zalsafen.babyfamily.ui.baby.growth.fragment.logic.GrowthRecordPresenter;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 成长记录页面
 */
@Presenter(GrowthRecordPresenter.class)
public class GrowthRecordFragment extends BaseRecyclerViewFragment<IListContract.IListPresenter> {

    /**
     * Holds the record tapped last. The confirm buttons in both delete dialogs read this field
     * rather than a captured local, so it must be set before either dialog is shown.
     */
    private GrowthRecord mGrowthRecord;
    /**
     * Controls whether the empty view's add button opens the add screen; when false, the button
     * shows a no-permission toast instead.
     */
    private boolean mHasAddPermission;

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        return new GrowthRecordAdapter(mContext);
    }


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void init() {
        // The fragment must be created with an arguments Bundle, because getArguments returns null
        // otherwise and this line would throw. A missing key reads as false, so adding is denied
        // by default.
        Bundle arguments = getArguments();
        mHasAddPermission = arguments.getBoolean("key_boolean");
    }


    @Override
    public void initView() {

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(final BaseBean bean, int position) {
                // The cast assumes that every item in this adapter is a GrowthRecord.
                final GrowthRecord record = (GrowthRecord) bean;
                mGrowthRecord = record;
                // Tapping a record without modify permission does nothing, because no sheet is
                // built for it.
                if (record.hasModifyPermission()) {
                    ActionSheet.createBuilder(mContext, getChildFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("编辑", "删除")
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // index counts only the other buttons, starting at 0: 0 is 编辑
                                    // (edit) and 1 is 删除 (delete). Because default shares the
                                    // delete branch, any index other than 0 starts a delete.
                                    switch (index) {
                                        case 0:
                                            Bundle bundle = new Bundle();
                                            // The add-record activity gets the tapped record under
                                            // "key_bean". The empty-view button launches the same
                                            // activity without a bundle.
                                            bundle.putSerializable("key_bean", record);
                                            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, bundle);
                                            break;
                                        case 1:
                                        default:
                                            mGrowthRecord = record;
                                            // A record the current user did not create gets the
                                            // del_no_self_tip warning, and the user's own record
                                            // gets a plain question. Both paths end in delRecord.
                                            if (!record.isSelf()) {
                                                showNoSelfDelTip();
                                            } else {
                                                showDelTip();
                                            }
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            }

            @Override
            public void click(String s, int position) {

            }
        });


    }

    /**
     * Cancel only closes this dialog. Confirm deletes mGrowthRecord and then closes it.
     */
    private void showNoSelfDelTip() {
        CommonTipDialog.create(mContext)
                .setTitle("提示")
                .setMessage(R.string.del_no_self_tip)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int resId) {
                        dialog.cancel();
                    }
                })
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int resId) {
                        delRecord(mGrowthRecord);
                        dialog.cancel();
                    }
                })
                .show(getActivity());
    }

    /**
     * Follows the same flow as showNoSelfDelTip, but uses a fixed question text instead of the
     * string resource.
     */
    private void showDelTip() {
        CommonTipDialog.create(mContext)
                .setTitle("提示")
                .setMessage("你确定要删除这条记录吗？")
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int resId) {
                        dialog.cancel();
                    }
                })
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int resId) {
                        delRecord(mGrowthRecord);
                        dialog.cancel();
                    }
                })
                .show(getActivity());
    }

    @Override
    public void setViewsValue() {
        setAdapter();
        // The empty view comes from the layout set here, so getEmptyView must be called after
        // setEmptyViewResId for the add button lookup below to find it.
        mAdapter.setRecyclerView(mRecyclerView).setEmptyViewResId(R.layout.view_baby_growth_empty_layout);

        mAdapter.getEmptyView().findViewById(R.id.add_growth_record_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mHasAddPermission) {
                    showToast(getString(R.string.no_permission), true);
                } else {
                    ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class);
                }
            }
        });

        // The first load starts here, because lazyLoad is empty.
        initData(true);
    }

    /**
     * Posts the current baby's id and the record's id to the delete endpoint. A loading dialog
     * stays up during the request, and both callbacks hide it.
     */
    private void delRecord(GrowthRecord record){
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        params.put("id",record.getId());
        HttpLoader.getInstance().post("/v1/grow/del", params, new HttpCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int code, Throwable e) {
                hideLoadingDialog();
                // On failure the list is not refreshed, and the exception message is shown as a
                // toast.
                showToast(e.getMessage(), true);
            }

            @Override
            public void onSuccess(String s) {
                hideLoadingDialog();
                // Success does not refresh the list directly. It posts event 149 instead, which
                // doEvents in this fragment turns into a list refresh.
                EventBus.getDefault().post(new EventBusUtils.Events<>(149));
            }
        });
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        // Commands 147, 148 and 149 all reload the list through the recycler view's refresh. Any
        // other command gets only the superclass handling above.
        switch (events.cmd){
            case 147:
            case 148:
            case 149:
                mRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onClickDispatch(View v) {

    }
}
