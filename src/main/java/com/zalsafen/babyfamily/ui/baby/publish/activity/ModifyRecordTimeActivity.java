/*
 * Lets the user choose a record time: the shooting time, the current time, or a custom time from a
 * date picker. The caller passes the preselected type in key_int (defaulting to current time), the
 * shooting time in key_string and any earlier custom time in key_string_i. Picking a row returns
 * RESULT_OK with the chosen type in key_int and the formatted time in key_string. The cancel
 * button closes the screen without setting any result. ModifyRecordTimeActivity_ViewBinding fills
 * the view fields and routes the three row clicks to onViewClicked.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lib.baseui.ui.activity.BaseActivity;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.SimpleDateFormatUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 更改记录时间.
 */
public class ModifyRecordTimeActivity extends BaseActivity {

    public static final int TYPE_SHOOTING_TIME = 0;//拍摄时间
    public static final int TYPE_CURRENT_TIME = 1;//当前时间
    public static final int TYPE_CUSTOM_TIME = 2;//自定义时间

    //view
    @BindView(R.id.item_pic_time_rl)
    RelativeLayout mItemPicTimeRl;
    @BindView(R.id.item_select_status_iv)
    ImageView mItemSelectStatusIv;
    @BindView(R.id.item_time_tv)
    TextView mItemTimeTv;
    @BindView(R.id.item_select_status_iv_2)
    ImageView mItemSelectStatusIv2;
    @BindView(R.id.item_time_tv_2)
    TextView mItemTimeTv2;
    @BindView(R.id.item_select_status_iv_3)
    ImageView mItemSelectStatusIv3;
    @BindView(R.id.item_time_tv_3)
    TextView mItemTimeTv3;


    //data
    private int mType;
    /**
     * Shown as given and returned unchanged when its row is picked; it is never reformatted here.
     */
    private String mShootingTime;
    /**
     * Comes from the intent at start and is overwritten by the picker's choice.
     */
    private String mCustomTime;

    @Override
    public void init() {
        mType = getIntent().getIntExtra("key_int", TYPE_CURRENT_TIME);
        mShootingTime = getIntent().getStringExtra("key_string");//拍摄时间
        mCustomTime = getIntent().getStringExtra("key_string_i");//自定义时间
    }

    @Override
    public void initView() {

        // Without a shooting time the whole first row is hidden, so that option cannot be picked.
        mItemPicTimeRl.setVisibility(TextUtils.isEmpty(mShootingTime) ? View.GONE : View.VISIBLE);

        changeSelectStatus();

        // The current time is formatted once when the screen opens. The value returned on tap is
        // formatted again at that moment, so it can differ from the label.
        mItemTimeTv2.setText(SimpleDateFormatUtil.formatDate());
        if (!TextUtils.isEmpty(mCustomTime)) {
            mItemTimeTv3.setText(mCustomTime);
        }

        if (!TextUtils.isEmpty(mShootingTime)) {
            mItemTimeTv.setText(mShootingTime);
        } else {
            //无拍摄时间
            mItemTimeTv.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Hides all three check icons, then shows exactly one. Any type other than 0 or 1, such as 2
     * or an unexpected value, falls through to the custom row.
     */
    private void changeSelectStatus() {
        mItemSelectStatusIv.setVisibility(View.INVISIBLE);
        mItemSelectStatusIv2.setVisibility(View.INVISIBLE);
        mItemSelectStatusIv3.setVisibility(View.INVISIBLE);

        switch (mType) {
            case TYPE_SHOOTING_TIME:
                mItemSelectStatusIv.setVisibility(View.VISIBLE);
                break;
            case TYPE_CURRENT_TIME:
                mItemSelectStatusIv2.setVisibility(View.VISIBLE);
                break;
            default:
                mItemSelectStatusIv3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setViewsValue() {
        // The cancel button finishes without setResult, so the caller receives no record-time
        // data.
        setupNavigationView().initBaseNavigation(this, "选择记录时间")
                .setViewVisible(R.id.navigation_back_btn, View.INVISIBLE)
                .setText(R.id.txt_left_btn, R.string.cancel)
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_publish_record_time;
    }

    @OnClick({R.id.item_pic_time_rl, R.id.item_current_time_rl, R.id.item_custom_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_pic_time_rl:
                //拍摄时间
                mType = TYPE_SHOOTING_TIME;
                //back
                closePage(mType, mShootingTime);
                break;
            case R.id.item_current_time_rl:
                //当前时间
                mType = TYPE_CURRENT_TIME;
                //back
                String currentTime = SimpleDateFormatUtil.formatDate();
                // Unlike the label set in initView, this time string reflects the moment of the
                // tap.
                closePage(mType, currentTime);
                break;
            case R.id.item_custom_time_rl:
                //自定义时间
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                // The picker range starts 30 years before now (same month, day and time) and ends
                // now, and the picker opens at now, so future times cannot be chosen.
                startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) - 30);
                TimePickerBuilder timeBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Type, check icon and custom label are updated before closing, even
                        // though the page finishes right after.
                        mType = TYPE_CUSTOM_TIME;
                        changeSelectStatus();
                        mCustomTime = SimpleDateFormatUtil.formatDate(date);
                        mItemTimeTv3.setText(mCustomTime);
                        //back
                        closePage(mType, mCustomTime);
                    }
                })
                        .setRangDate(startCalendar, endCalendar)
                        .setDate(endCalendar)
                        .setTitleText("选择时间")
                        .setSubmitColor(Color.parseColor("#FF5A5F"))
                        .setCancelColor(ContextCompat.getColor(mContext, R.color.color_9e9e9e));
                timeBuilder.build().show();
                break;
        }
    }

    /**
     * Shared exit for all three choices: packs the type and time string into the result intent,
     * marks it RESULT_OK and finishes.
     */
    private void closePage(int type, String time) {
        Intent intent = new Intent();
        intent.putExtra("key_int", type);
        intent.putExtra("key_string", time);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClickDispatch(View view) {

    }
}
