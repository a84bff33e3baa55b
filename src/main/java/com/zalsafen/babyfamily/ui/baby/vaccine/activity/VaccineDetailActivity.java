/*
 * Shows one vaccine record for a baby and lets the user change its status and date, delete it, or
 * save it as a custom entry. init reads the record, baby id, permission level and custom flag from
 * the intent, and initView fetches fresh details that fitDatas puts into the views. The radio
 * buttons and time picker only change the pending mTempStatus and mData, and nothing reaches the
 * server until back is pressed or the right-hand button is tapped. Successful requests post event
 * 144, 145 or 146 before the screen closes, and the list screen reloads on those events.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallbackAdapt;
import com.lib.utils.date.DateUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.vaccine.resp.VaccineBean;
import com.zalsafen.babyfamily.helper.VaccineOperationHelper;
import com.zalsafen.babyfamily.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class VaccineDetailActivity extends BaseActivity {

    String ids;
    public boolean isCustom;
    String mBabyId;
    @BindView(R.id.checkbox1)
    RadioButton mCheckbox1;
    @BindView(R.id.checkbox2)
    RadioButton mCheckbox2;
    private TextView mTitleTv;
    public int mPower;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.desc_func1_tv)
    TextView mDescFunc1Tv;
    String record_id;


    /**
     * Handles clicks that reach this activity, including the time field, which setViewsValue
     * registers. Choosing a radio button only updates the pending status and checks one button
     * while unchecking the other. A picked date is shown in the field and copied into mData, but
     * it is only sent when modify runs.
     */
    @Override
    public void onClickDispatch(View v) {
        if (v == mCheckbox2) {
            mTempStatus = 1;
            mCheckbox1.setChecked(false);
            mCheckbox2.setChecked(true);
        } else if (v == mCheckbox1) {
            mTempStatus = 0;
            mCheckbox1.setChecked(true);
            mCheckbox2.setChecked(false);
        } else if (v == mTvTime) {
            //时间选择器
            Calendar selectedDate = Calendar.getInstance();
            Calendar.getInstance();
            //时间选择器
            TimePickerBuilder pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    mTvTime.setText(DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[2]));
                    if (mData != null) {
                        mData.setVaccine_date(mTvTime.getText().toString().trim());
                    }
                }
            })
                    .setDate(selectedDate)
                    .setTitleText("选择时间")
                    .setSubmitColor(Color.parseColor("#FF5A5F"))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.color_9e9e9e));
            pvTime.build().show();
        }
    }

    /**
     * Status last confirmed by the intent, the detail request or a successful modify. status()
     * uses it to put the radio buttons back after a failed request.
     */
    public int mCurrentStatus;
    /**
     * Status the user has picked but not yet saved. modify sends this value, and it is copied into
     * mCurrentStatus only on success.
     */
    public int mTempStatus;

    /**
     * Sends the edited status and date and closes only when the server accepts them. On error the
     * screen stays open and the radio buttons go back to the last confirmed status. When mData is
     * null, which happens if init failed, the screen closes with no request.
     */
    private void modify() {
        if (mData != null) {
            String string = this.mTvTime.getText().toString().trim();
            // Strips the 年/月/日 characters and hyphens, so 1-2-3 becomes 123. The numeric check
            // below leaves vaccine_date unset if anything else remains, and also when the text is
            // empty, because parsing an empty string throws.
            String vaccine_date = string.replace("年", "").
                    replace("月", "").
                    replace("日", "").replaceAll("-", "");
            VaccineBean requestItem = new VaccineBean();
            boolean flag = true;
            try {
                Long.parseLong(vaccine_date);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                flag = false;
            }
            if (flag)
                requestItem.vaccine_date = vaccine_date;
            requestItem.baby_id = mBabyId;
            requestItem.status = mTempStatus;
            requestItem.vaccine_id = ids;
            requestItem.record_id = record_id;
            showLoadingDialog();
            VaccineOperationHelper.modifyVaccine(requestItem, new HttpCallbackAdapt<BaseBean>() {
                @Override
                public void onError(int code, Throwable e) {
                    ToastUtils.show("疫苗修改失败");
                    hideLoadingDialog();
                    status();
                }

                @Override
                public void onSuccess(BaseBean data) {
                    hideLoadingDialog();
                    mCurrentStatus = mTempStatus;
                    EventBus.getDefault().post(new EventBusUtils.Events(145));
                    // Calls the base implementation directly. Calling the overridden onBackPressed
                    // here would run modify again.
                    VaccineDetailActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restores the radio buttons from mCurrentStatus. A value other than 0 or 1 leaves them as
     * they are.
     */
    private void status() {
        switch (mCurrentStatus) {
            case 0:
                mCheckbox1.setChecked(true);
                mCheckbox2.setChecked(false);
                break;
            case 1:
                mCheckbox1.setChecked(false);
                mCheckbox2.setChecked(true);
                break;
        }
    }

    @Override
    public void init() {
        // Everything is inside one try block. If the intent has no bean, mData stays null, the
        // statements after the failing line are skipped, and initView and onBackPressed then
        // behave as if there is no record.
        try {
            mPower = getIntent().getIntExtra("key_int", -1);
            mBabyId = getIntent().getStringExtra("key_string");
            isCustom = getIntent().getBooleanExtra("key_boolean", false);
            mData = (VaccineBean) getIntent().getSerializableExtra("key_bean");
            ids = mData.vaccine_id;
            // Falls back to the bean's id when vaccine_id is empty.
            if (TextUtils.isEmpty(this.ids))
                ids = mData.id;
            record_id = mData.getRecord_id();
            vaccineName = mData.getVaccine_name();
            mCurrentStatus = mData.status;
            mTempStatus = mCurrentStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    VaccineBean mData;
    String vaccineName;

    @Override
    public void initView() {
        // The detail request needs ids and record_id, so it is skipped when init could not read a
        // bean.
        if (mData != null) {
            showLoadingDialog();
            VaccineOperationHelper.vaccineDetail(ids, mBabyId, record_id, new HttpCallbackAdapt<VaccineBean>() {
                @Override
                public void onError(int code, Throwable e) {
                    hideLoadingDialog();
                }

                @Override
                public void onSuccess(VaccineBean data) {
                    hideLoadingDialog();
                    fitDatas(data);
                }

            });
        }

    }

    /**
     * Any status other than 1 checks the first button, so status 1 maps to checkbox2 and
     * everything else to checkbox1. Both status fields are reset to the server's value, which
     * clears any earlier pending choice.
     */
    private void fitDatas(VaccineBean reps) {
        if (reps != null) {
            try {
                mCheckbox1.setChecked(!(reps.status == 1));
                mCheckbox2.setChecked((reps.status == 1));
                mCurrentStatus = reps.status;
                mTempStatus = mCurrentStatus;
                mTvTime.setText(reps.getVaccine_date());
                mDescFunc1Tv.setText(reps.getDesc());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initListener() {
        // Keeps mTempStatus and mData.status in step whenever a button becomes checked by any
        // route. Unchecking is ignored because the other button's listener handles the change.
        mCheckbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTempStatus = 0;
                    if (mData != null)
                        mData.status = mTempStatus;
                }
            }
        });
        mCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTempStatus = 1;
                    if (mData != null)
                        mData.status = mTempStatus;
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        // The right-hand button saves when the record is custom and deletes otherwise. Its label
        // follows the same isCustom flag.
        setupNavigationView()
                .initBaseNavigation(this, TextUtils.isEmpty(vaccineName) ? "" : vaccineName)
                .setText(R.id.txt_right_btn, isCustom ? "保存" : "删除")
                .setOnClickListener(R.id.navigation_back_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCustom)
                            goToAdd(mData);
                        else
                            toDelVaccine();
                    }
                });
        mTitleTv = findViewById(R.id.navigation_title_tv);
        try {
            // Only permission level 2 or higher shows the right-hand button. onBackPressed uses
            // the same threshold.
            findViewById(R.id.txt_right_btn).setVisibility(mPower >= 2 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvTime.setOnClickListener(this);
    }

    /**
     * 删除疫苗
     */
    private void toDelVaccine() {
        CommonTipDialog.create(mContext)
                .setTitle("提示")
                .setMessage("你确定要把疫苗从列表中移除吗？")
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int dialogId) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonTextColor(R.color.color_FB6B49)
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int dialogId) {
                        toDel(dialog);
                    }
                })
                .show(this);
    }

    /**
     * Does nothing when the vaccine id or baby id is empty. The confirm dialog is dismissed only
     * on success, so after an error it stays open and can be tried again.
     */
    private void toDel(final Dialog dialog) {
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(mBabyId)) {
            Log.d(TAG, "toDel: 参数获取失败" + ids + "|mBabyId|" + mBabyId);
            return;
        }

                showLoadingDialog();
                VaccineOperationHelper.delVaccine(ids, mBabyId, record_id,new HttpCallbackAdapt<BaseBean>() {
                    @Override
                    public void onError(int code, Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.show("删除疫苗失败");
                    }
                    @Override
                    public void onSuccess(BaseBean data) {
                        hideLoadingDialog();
                        dialog.dismiss();
                        ToastUtils.show("删除疫苗成功");
                        EventBus.getDefault().post(new EventBusUtils.Events(144));
                        finish();
                    }
                });
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_vaccine_detail;
    }

    @Override
    public void onBackPressed() {
        // With level 2 or higher on a non-custom record, back goes through modify, which saves
        // first and closes only when the save succeeds. Custom records and lower levels close
        // straight away.
        if (mPower >= 2) {
            if (isCustom)
                super.onBackPressed();
            else
                modify();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the record's current fields as a new custom entry and closes when the request
     * succeeds. A null data is caught by the outer catch.
     */
    private void goToAdd(VaccineBean data) {
        try {
            // A null date turns into the text "null" here. That fails the numeric check, so the
            // request goes out with no vaccine_date.
            String string = ("" + data.getVaccine_date()).replace("年", "").replace("月", "").replace("日", "").
                    replaceAll("-", "");
            boolean flag = true;
            try {
                Long.parseLong(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                flag = false;
            }
            VaccineBean requestItem = new VaccineBean();
            requestItem.isCutomVaccine = false;
            requestItem.vaccine_id = ids;
            requestItem.vaccine_name = data.vaccine_name;
            if (flag)
                requestItem.vaccine_date = string;
            requestItem.desc = data.desc;
            requestItem.status = data.status;
            requestItem.baby_id = mBabyId;
            requestItem.record_id = data.record_id;
            showLoadingDialog();
            VaccineOperationHelper.addCustomeVaccine(requestItem, new HttpCallbackAdapt<BaseBean>() {
                @Override
                public void onError(int code, Throwable e) {
                    hideLoadingDialog();
                    ToastUtils.show("保存失败");
                }

                @Override
                public void onSuccess(BaseBean data) {
                    ToastUtils.show("保存成功");
                    hideLoadingDialog();
                    EventBus.getDefault().post(new EventBusUtils.Events(146));
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
