/*
 * Lets the user enter a custom vaccine for one baby: a name, a date chosen in a time picker, a
 * description capped at MAX_LENGTH characters, and one of two mutually exclusive vaccination
 * states. The listeners registered in initListener send clicks to onClickDispatch. The save button
 * built in setViewsValue calls addCustomVaccineReq. That method validates the fields and builds a
 * VaccineBean with the baby id taken from the launching intent. It sends the bean through
 * VaccineOperationHelper, and on success posts event command 146 and finishes.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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

/**
 * 添加自定义疫苗
 */

public class AddCustomVaccineActivity extends BaseActivity {
    @BindView(R.id.name_func_tv)
    EditText mNameFuncTv;
    @BindView(R.id.checkbox1)
    RadioButton mCheckbox1;
    @BindView(R.id.checkbox2)
    RadioButton mCheckbox2;
    @BindView(R.id.times_tv)
    TextView mTimesTv;
    @BindView(R.id.desc_func1_tv)
    EditText mDescFunc1Tv;
    @BindView(R.id.tv_text_count)
    TextView textLength;
    /**
     * Baby id from the intent extra "key_string". It stays null if reading fails and is sent
     * unchanged as baby_id.
     */
    public String mBabyId;
    /**
     * Vaccination state sent with the request: 0 for the first radio button, 1 for the second. It
     * starts at 0, so the first option applies until a click changes it.
     */
    public int status = 0;

    @Override
    public void onClickDispatch(View view) {
        // Both buttons are set by hand so exactly one stays checked and status always matches it.
        if (view == mCheckbox1) {
            mCheckbox1.setChecked(true);
            mCheckbox2.setChecked(false);
            status = 0;
        } else if (view == mCheckbox2) {
            mCheckbox1.setChecked(false);
            mCheckbox2.setChecked(true);
            status = 1;
        } else if (view == mTimesTv) {//时间选择
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // The picker opens on the current date. The chosen date is formatted with
            // DateUtils.PARSEPATTERNS[2] and written into mTimesTv, whose text addCustomVaccineReq
            // reads back on save.
            TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    mTimesTv.setText(DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[2]));
                }
            })
                    .setTitleText("选择时间")
                    .setDate(startDate)
                    .setSubmitColor(Color.parseColor("#FF5A5F"))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.color_9e9e9e))
                    .build();
            pvTime.show();
        }
    }

    @Override
    public int getContentViewRsId() {
        try {
            // Read here so mBabyId is set when the layout id is requested; any exception is only
            // printed.
            mBabyId = getIntent().getStringExtra("key_string");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_baby_add_custom_vaccine;
    }

    /**
     * Upper bound on description characters, enforced in afterTextChanged and shown by the
     * counter.
     */
    private int MAX_LENGTH = 200;

    @Override
    public void init() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // This activity is the listener, so these clicks reach onClickDispatch.
        mCheckbox1.setOnClickListener(this);
        mCheckbox2.setOnClickListener(this);
        mTimesTv.setOnClickListener(this);
        mDescFunc1Tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 250 characters takes this branch, deletes characters 200 to 249
                // and shows the toast. The delete fires afterTextChanged again with length 200, so
                // the else branch leaves the counter at 200/200. The count includes whitespace,
                // unlike the trimmed text sent on save.
                if (!TextUtils.isEmpty(s) && s.length() > MAX_LENGTH) {
                    textLength.setText(MAX_LENGTH + "/" + MAX_LENGTH);
                    // 截掉超出上限的部分
                    s.delete(MAX_LENGTH, s.length());
                    ToastUtils.show("输入内容请控制在200字范围内");
                } else {
                    textLength.setText((s.toString().length()) + "/" + MAX_LENGTH);
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, "自定义疫苗")
                .setText(R.id.txt_right_btn, "保存")
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.color_ff5a5f))
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomVaccineReq();
            }
        });
    }

    private void addCustomVaccineReq() {
        String name = mNameFuncTv.getText().toString().trim();
        String time = mTimesTv.getText().toString().trim();
        String desc = mDescFunc1Tv.getText().toString().trim();
        // Checks run in the order name, time, description. The first empty field shows its toast
        // and returns before any request is made.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入疫苗名称");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.show("疫苗时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.show("疫苗描述不能为空");
            return;
        }
        if (status == -1) {
            ToastUtils.show("疫苗接种状态不能为空");
            return;
        }
        // Removes 年, 月, 日 and hyphens so the sent date is digits only: both YYYY-MM-DD and
        // YYYY年MM月DD日 become YYYYMMDD.
        String timeFormat = time.replace("年", "").replace("月", "").replace("日", "").replaceAll("-", "");
        VaccineBean vaccineBean = new VaccineBean();
        vaccineBean.isCutomVaccine = true;
        vaccineBean.vaccine_name = name;
        vaccineBean.vaccine_date = timeFormat;
        vaccineBean.desc = desc;
        vaccineBean.status = status;
        vaccineBean.baby_id = mBabyId;
        // Both callbacks hide this dialog before showing their toast.
        showLoadingDialog();
        VaccineOperationHelper.addCustomeVaccine(vaccineBean, new HttpCallbackAdapt<BaseBean>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                hideLoadingDialog();
                showToast(e.getMessage(), true);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                hideLoadingDialog();
                showToast("添加成功", true);
                // AddVaccineActivity.doEvents finishes that list screen when it gets command 146.
                EventBus.getDefault().post(new EventBusUtils.Events<>(146));
                finish();
            }
        });
    }
}
