/*
 * Form for adding or editing one growth record: height, weight, head circumference and date. It
 * works through EditGrowthRecordPresenter via the IEditGrowthRecordContract interfaces. A
 * GrowthRecord in the intent switches the form to edit mode: the fields are filled, the title
 * changes and the delete button appears. Without it, the date defaults to today. Saving checks
 * that the three fields are non-empty, converts the shown yyyy-MM-dd date to yyyyMMdd, and calls
 * edit or add on the presenter. Deleting asks for confirmation first. Presenter results return
 * through onEditResult and onDelResult, which set RESULT_OK and close only on success.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;
import com.zalsafen.babyfamily.ui.baby.growth.activity.logic.EditGrowthRecordPresenter;
import com.zalsafen.babyfamily.ui.baby.growth.activity.logic.IEditGrowthRecordContract;
import com.zalsafen.babyfamily.util.SimpleDateFormatUtil;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

@Presenter(value = {EditGrowthRecordPresenter.class})
public class GrowthAddRecordActivity extends BaseActivity<IEditGrowthRecordContract.IPresenter> implements IEditGrowthRecordContract.IView {

    @BindView(R.id.item_del_btn)
    TextView mItemDelBtn;
    @BindView(R.id.growth_weight_et)
    EditText mGrowthWeightEt;
    @BindView(R.id.growth_height_et)
    EditText mGrowthHeightEt;
    @BindView(R.id.growth_head_size_et)
    EditText mGrowthHeadSizeEt;
    @BindView(R.id.growth_time_tv)
    TextView mGrowthTimeTv;
    // Null means add mode. It is set once in init from the key_bean extra.
    private GrowthRecord mData;


    @Override
    public void onClickDispatch(View v) {
        // The delete button is made visible only when mData is non-null, so mData is set by the
        // time this runs.
        if (v.getId() == R.id.item_del_btn) {
            // Records that are not the user's own show the del_no_self_tip message. Both dialogs
            // delete the same id when confirmed.
            if (!mData.isSelf()) {
                CommonTipDialog.create(mContext).setTitle("提示").setMessage(R.string.del_no_self_tip)
                        .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(Dialog dialog, View view, int which) {
                                dialog.cancel();
                            }
                        })
                        .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(Dialog dialog, View view, int which) {
                                getPresenter().deleteGrowthRecord(mData.getId());
                                dialog.cancel();
                            }
                        }).show(this);
            } else {
                showDelTip();
            }
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_add_growth_record;
    }

    private void showDelTip() {
        CommonTipDialog.create(this).setTitle("提示").setMessage("你确定要删除该记录吗？").setLeftButtonTextColor(R.color.color333333).setLeftButton(R.string.cancel, new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v, int which) {
                dialog.cancel();
            }
        }).setRightButtonTextColor(R.color.color_FF5A5F).setRightButton(R.string.confirm, new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v, int which) {
                dialog.cancel();
                getPresenter().deleteGrowthRecord(mData.getId());
            }
        }).show(this);
    }

    @Override
    public void init() {
        try {
            // A missing or unreadable extra leaves mData null, which puts the screen in add mode.
            mData = (GrowthRecord) getIntent().getSerializableExtra("key_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Delete clicks go through this activity's onClickDispatch. The date row is handled
        // separately by onViewClicked.
        mItemDelBtn.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // The title follows the same null check that selects edit or add in saveRecord.
        String title = mData == null ? "增加生长记录" : "修改生长记录";
        setupNavigationView().initBaseNavigation(this, title).setText(R.id.txt_right_btn, "保存").setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.color_ff5a5f))
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveRecord();
                    }
                });
        setValue();
    }

    private void setValue() {
        if (mData != null) {
            mGrowthHeightEt.setText(mData.getHeight());
            mGrowthWeightEt.setText(mData.getWeight());
            mGrowthHeadSizeEt.setText(mData.getHead_circum());
            mGrowthTimeTv.setText(mData.getTitle());
            mItemDelBtn.setVisibility(View.VISIBLE);
        } else {
            // Today's date is written in the same yyyy-MM-dd pattern that saveRecord parses back.
            mGrowthTimeTv.setText(SimpleDateFormatUtil.formatDate("yyyy-MM-dd"));
        }
    }

    private void saveRecord() {
        String height = mGrowthHeightEt.getText().toString();
        String weight = mGrowthWeightEt.getText().toString();
        String head = mGrowthHeadSizeEt.getText().toString();
        // The date is read back from the text view, so that text must stay in yyyy-MM-dd. It is
        // converted to yyyyMMdd for the request.
        Date date = SimpleDateFormatUtil.parseDate("yyyy-MM-dd", mGrowthTimeTv.getText().toString());
        String target_date = SimpleDateFormatUtil.formatDate("yyyyMMdd", date);

        // The fields are checked untrimmed, so input made only of spaces passes. Checks run in
        // order height, weight, head, and only the first missing field is reported.
        if (TextUtils.isEmpty(height)) {
            showToast("请输入宝宝身高", true);
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            showToast("请输入宝宝体重", true);
            return;
        }
        if (TextUtils.isEmpty(head)) {
            showToast("请输入宝宝头围", true);
            return;
        }

        // Edit mode sends the existing id with the values. Add mode sends only the values.
        if (mData != null) {
            getPresenter().editGrowthRecord(mData.getId(), height, weight, head, target_date);
        } else {
            getPresenter().addGrowthRecord(height, weight, head, target_date);
        }

    }


    @OnClick(R.id.growth_time_ll)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.growth_time_ll) {
            // The keyboard is closed before the picker opens.
            KeyboardUtils.hideInputForce(this);
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // 可选范围：30年前的1月1日至今天
            startDate.set(startDate.get(Calendar.YEAR) - 30, Calendar.JANUARY, 1);

            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mGrowthTimeTv.setText(SimpleDateFormatUtil.formatDate("yyyy-MM-dd", date));
                }
            });
            // The picker opens on the current date, not on the date already shown. Selection is
            // limited to the range from startDate to today.
            TimePickerView build = timePickerBuilder.setDate(Calendar.getInstance())
                    .setTitleText("选择时间").setDate(endDate)
                    .setRangDate(startDate, endDate)
                    .setSubmitColor(Color.parseColor("#FF5A5F"))
                    .setCancelColor(ContextCompat.getColor(mContext,R.color.color_9e9e9e)).build();
            build.show();
        }
    }

    @Override
    public void onEditResult(boolean success) {
        if (success) {
            // On success of either add or edit, a cmd 136 event is posted before the result is set
            // and the screen closes.
            EventBus.getDefault().post(new EventBusUtils.Events(136));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDelResult(boolean success) {
        // A successful delete sets RESULT_OK and closes without posting an event. A failure leaves
        // the screen open.
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
