/*
 * Shows the notification settings screen. It has a row that reflects whether system notifications
 * are allowed for the app, sound and vibration switches for push messages, and an entry into the
 * baby update reminder list. onResume re-reads the permission each time the screen comes back to
 * the front. Tapping either prompt, or toggling sound or vibration on Android 8.0 and later, hands
 * off to NotificationUtil.setNotification1. On earlier versions the switches write to PushManager
 * instead.
 */
package com.zalsafen.babyfamily.ui.my.set.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.common.widget.SetItemLayout;
import com.lib.common.widget.SwitchButton;
import com.lib.umeng.push.PushManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.notification.NotificationUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.NotificationsUtils;

/**
 * 消息通知设置
 */
public class SetNotificationActivity extends BaseActivity {
    /**
     * These fields are package-private so the binding class can assign them.
     */
    @BindView(R.id.tv_go_set_notification)
    TextView tv_go_set_notification;
    @BindView(R.id.tv_open_notification)
    TextView tv_open_notification;
    @BindView(R.id.ll_go_set_notification)
    LinearLayout ll_go_set_notification;
    /**
     * sil_item1 shows the permission status, sil_item2 holds the sound switch, sil_item3 holds the
     * vibration switch, and sil_item4 opens the reminder list.
     */
    @BindView(R.id.sil_item1)
    SetItemLayout sil_item1;
    @BindView(R.id.sil_item2)
    SetItemLayout sil_item2;
    @BindView(R.id.sil_item3)
    SetItemLayout sil_item3;
    @BindView(R.id.sil_item4)
    SetItemLayout sil_item4;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_set_notification;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.sil_item4://宝贝动态更新提醒
                ActivityUtils.launchActivity(mContext,BabyDynamicUpdateRemindActivity.class);
                break;
            // Both prompt views share this case. onResume makes only one of them visible at a
            // time, depending on the permission.
            case R.id.tv_go_set_notification://去设置
            case R.id.tv_open_notification://立即开启
                NotificationUtil.setNotification1(mContext);
                break;
        }
    }

    @Override
    public void init() {

    }

    //跳转到通知设置界面
    private void setNotification() {
        // Builds an intent for the app's details page in system settings. Below SDK 9 it uses the
        // older settings activity and extra name instead.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void initListener() {
        // All four rows route to onClickDispatch, where only sil_item4 has a case.
        sil_item1.setOnClickListener(this);
        sil_item2.setOnClickListener(this);
        sil_item3.setOnClickListener(this);
        sil_item4.setOnClickListener(this);

        tv_open_notification.setOnClickListener(this);
        tv_go_set_notification.setOnClickListener(this);

        /**
         * 声音
         */
        sil_item2.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // From Android 8.0 sound is controlled per notification channel, so the toggle
                // hands off to the settings path instead of storing the preference. The switch's
                // checked state is not reverted here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationUtil.setNotification1(mContext);
                } else {
                    if (isChecked)
                        PushManager.setOpenPushSound(true);
                    else
                        PushManager.setOpenPushSound(false);
                }
            }
        });

        /**
         * 震动
         */
        sil_item3.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationUtil.setNotification1(mContext);
                } else {
                    if (isChecked)
                        PushManager.setOpenPushVibrate(true);
                    else
                        PushManager.setOpenPushVibrate(false);
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, R.string.set_message_notification);
        //声音
        sil_item2.switchButton.setChecked(PushManager.isOpenPushSound());
        //震动
        sil_item3.switchButton.setChecked(PushManager.isOpenPushVibrate());
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {

    }

    @Override
    protected void onResume() {
        // Re-checking on each return lets the status follow changes made in system settings. When
        // notifications are off, the open prompt replaces the go-to-settings link.
        super.onResume();
        //通知栏权限
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            sil_item1.setTvRight("未开启");
            tv_open_notification.setVisibility(View.VISIBLE);
            ll_go_set_notification.setVisibility(View.GONE);
        } else {
            sil_item1.setTvRight("已开启");
            tv_open_notification.setVisibility(View.GONE);
            ll_go_set_notification.setVisibility(View.VISIBLE);
        }
    }

}
