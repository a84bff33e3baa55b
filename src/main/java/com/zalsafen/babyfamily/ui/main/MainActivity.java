package com.zalsafen.babyfamily.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.http.load.HttpLoader;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.notification.NotificationUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.BabyMediaMD5Manager;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaGroup;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.AddBabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.data.bean.resp.Md5Resp;
import com.zalsafen.babyfamily.data.bean.resp.MessageNumResp;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.receiver.OnlineReceiver;
import com.zalsafen.babyfamily.report.ReportModel;
import com.zalsafen.babyfamily.service.OnlineService;
import com.zalsafen.babyfamily.ui.baby.dialog.BabyAddCircleDialog;
import com.zalsafen.babyfamily.ui.baby.diary.BabyAddImportantDiaryTagListActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.GroupDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.SelectBabyActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.SelectPublishWayActivity;
import com.zalsafen.babyfamily.ui.main.adapter.MainFragmentAdapter;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.MediaUtils;
import com.zalsafen.babyfamily.util.NotificationsUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.babyfamily.util.screen.ScreenListener;
import com.zalsafen.babyfamily.widget.BottomTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    private ScreenListener listener;


    private ViewPager mViewPager;
    private BottomTabLayout mBottomTabLy;
    private MainFragmentAdapter mMainFragmentAdapter;
    private int mCurrentPosition = 0;
    private int mCurrentHomeTabIndex = 0;
    private static final int REQUEST_JUMP_TO_SELECT_BABY_CODE = 1001;//跳转选择宝宝
    private final int POSITION_APPRENTICE = 2;

    public AddBabyBean beans;

    public boolean isFirstAddBaby = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("bug", "焦点问题:" + hasFocus);
        if (hasFocus) {
            tryDoGuideLogical();
        }
    }


    /**
     * 尝试完成引导逻辑
     */
    private void tryDoGuideLogical() {
        if (mMainFragmentAdapter.mHomeFragment != null
                && mViewPager.getCurrentItem() == 0
                && mMainFragmentAdapter.mHomeFragment.mHomeViewPagre != null
                && mMainFragmentAdapter.mHomeFragment.mHomeViewPagre.getCurrentItem() == 1) {
            mMainFragmentAdapter.mHomeFragment.mBabyZoneFragment.tst();
        }
    }

    @Subscribe
    public void onSwitch(HomeFragmentSwitchEvent event) {
        if (event != null) {

            if (mViewPager != null) {
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            }

            if (event.getIndex() == 0) {
                mCurrentHomeTabIndex = 0;
            } else {
                mCurrentHomeTabIndex = 1;
            }
        }
    }


    @Override
    public int getContentViewRsId() {
        isFirstAddBaby = getIntent().getBooleanExtra("key_first_add_baby", false);
        try {
            beans = (AddBabyBean) getIntent().getSerializableExtra("key_bean");
        } catch (Exception e) {
        }
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterHomeKeyReceiver(this);
        stopOnlineService();
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        setIsUseTheme(false);
        listener = new ScreenListener(this);
        onlineServiceIntent = new Intent(this, OnlineService.class);
        startOnlineService();
    }

    private Intent onlineServiceIntent;

    private void startOnlineService() {
        OnlineReceiver.isRun = true;
        if (sIsShowing && onlineServiceIntent != null) {
            startService(onlineServiceIntent);
        }
    }

    private void stopOnlineService() {
        OnlineReceiver.isRun = false;
        if (onlineServiceIntent != null) {
            stopService(onlineServiceIntent);
        }
    }


    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void initView() {
        mViewPager = findViewById(R.id.viewPager);
        mBottomTabLy = findViewById(R.id.bottom_tl);
        StatusBarCompat.setStatusBarLightMode(this, true, true);
    }

    @Override
    public void initListener() {
        mBottomTabLy.setOnTabLayoutItemListener(new BottomTabLayout.OnTabLayoutItemListener() {
            @Override
            public void onItemSelect(int position) {
                if (position == POSITION_APPRENTICE) {
                    mBottomTabLy.selectPreItem();
                    SelectPublishWayActivity.jump(MainActivity.this, 1);
                } else {
                    mViewPager.setCurrentItem(position, false);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            /**
             * 切换选择
             */
            @Override
            public void onPageSelected(int position) {
                if (position == POSITION_APPRENTICE) {
                    return;
                }
                mBottomTabLy.setCurrentItem(position);
                mCurrentPosition = position;
                if (position == 0) {
                    EventBus.getDefault().post(new EventBusUtils.Events(1200));
                    StatusBarCompat.setStatusBarLightMode(MainActivity.this, mCurrentHomeTabIndex == 0, true);
                } else {
                    StatusBarCompat.setStatusBarLightMode(MainActivity.this, true, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void setViewsValue() {
        StatusBarCompat.setStatusBarLightMode(this, true, true);
        mMainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), isFirstAddBaby, beans);
        mViewPager.setAdapter(mMainFragmentAdapter);
        setSwipeBack(false);//不允许左滑关闭
        getNotificaitonPermissionIsOpen();
        getReadMessageCount();
        getAgreement();

    }

    @Override
    public void refreshNetworkData() {
        LogUtils.e("===== 子类方法已执行");
        setViewsValue();
    }

    //退出程序,判断逻辑
    private long mExitTime;

    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 1000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            ReportModel.reportOnline(3);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        listener.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeKeyReceiver(this);
    }

    // 监听锁屏、解锁和 HOME 键
    private void registerHomeKeyReceiver(Context context) {
        listener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOff() {
                ReportModel.reportOnline(3);
            }

            @Override
            public void onUserPresent() {
                LogUtils.e("=====解锁");
            }

            @Override
            public void onHome() {
                ReportModel.reportOnline(3);
            }

            @Override
            public void onScreenOn() {
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        switch (event.cmd) {
            case 150:
            case 151:
            case 152:
            case 153:
                readBabyMediaMd5();
                break;
        }

        switch (event.cmd) {
            case 156:
                if (event.taskType == 1) {
                    jumpToSelectBaby((Integer) event.data);
                }
                break;
        }

        switch (event.cmd) {

            case 120:
                mViewPager.setCurrentItem(1);
                break;
            case 121:
                mViewPager.setCurrentItem(3);
                getReadMessageCount();
                break;
            case 1200:
                if (mViewPager != null) {
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    }
                }
                break;

            case 123:
                getReadMessageCount();
                break;
        }
    }

    private int mPublishPosition;

    private void jumpToSelectBaby(int position) {

        this.mPublishPosition = position;

        Bundle b = new Bundle();
        b.putBoolean("key_boolean", true);
        ActivityUtils.launchActivityForResult(this, SelectBabyActivity.class, REQUEST_JUMP_TO_SELECT_BABY_CODE, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareOrAuthManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
                    showLoadingDialog();
                    MediaUtils.transformToMediaGroup(selectListPic, new MediaUtils.OnTransformCallback() {
                        @Override
                        public void onTransformCallback(ArrayList<MediaGroup> list) {
                            ArrayList<BabyDynamic> beans = new ArrayList<>();
                            for (MediaGroup m : list) {
                                BabyDynamic b = new BabyDynamic();
                                b.setTime(m.getTime());
                                b.setType(m.isVideo() ? 2 : 1);
                                b.setPicture(m.getMedias());
                                b.setBaby_id(BabyInfoManager.getBabyInfo().getBaby_id());
                                if (m.getMedias() != null && m.getMedias().size() > 0) {
                                    b.setRecording_time(((MediaBean) m.getMedias().get(0)).getTime());
                                }
                                beans.add(b);
                            }
                            hideLoadingDialog();
                            if (beans.size() > 1) {
                                for (BabyDynamic b : beans) {
                                    b.setIncrease(b.getPicture());
                                }
                                Bundle b = new Bundle();
                                b.putSerializable("key_beans", beans);
                                ActivityUtils.launchActivity(mContext, GroupDynamicActivity.class, b);
                            } else if (beans.size() == 1) {
                                Bundle b = new Bundle();
                                b.putSerializable("key_bean", (Serializable) beans.get(0));
                                b.putBoolean("key_boolean_i", false);
                                ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, b);
                            }
                        }
                    });
                    break;
                case REQUEST_JUMP_TO_SELECT_BABY_CODE:

                    SyncBabyBean r = (SyncBabyBean) data.getSerializableExtra("key_bean");//当前选中宝宝信息

                    if (r == null) {
                        return;
                    }

                    BabyBean b = new BabyBean(r.getBaby_id());

                    BabyInfoManager.saveBabyInfo(b);

                    EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, b));

                    switch (mPublishPosition) {
                        case BabyAddCircleDialog.TYPE_PHOTO_OR_VIDEO:
                            GalleryHelper.openGalleryAll(this);
                            break;
                        case BabyAddCircleDialog.TYPE_DIARY:
                            Bundle b1 = new Bundle();
                            b1.putBoolean("key_boolean_i", false);
                            ActivityUtils.launchActivity(
                                    mContext,
                                    PublishDynamicActivity.class,
                                    b1);
                            break;
                        case BabyAddCircleDialog.TYPE_IMPORTANT_DIARY:
                            /** 跳转到重要日记 */
                            Bundle b2 = new Bundle();
                            b2.putInt("key_int", BabyAddImportantDiaryTagListActivity.JUMP_SOURCE_PUBLISH_DIARY);
                            ActivityUtils.launchActivity(
                                    mContext,
                                    BabyAddImportantDiaryTagListActivity.class,
                                    b2);
                            break;
                        case BabyAddCircleDialog.TYPE_HEIGHT_AND_WEIGHT:
                            /** 跳转到生长记录 */
                            ActivityUtils.launchActivity(
                                    mContext,
                                    GrowthAddRecordActivity.class);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 获取服务器  未读  消息总数
     */
    public void getReadMessageCount() {
        if (CheckUtils.hasLogin()) {
            HttpLoader.getInstance().post("/v1/message/num", null, new SimpleHttpCallback<MessageNumResp>() {
                @Override
                public void onSuccess(MessageNumResp result) {
                    try {
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getNum())) {
                                if (Integer.parseInt(result.getNum()) != 0) {

                                    mBottomTabLy.setTvNoreadCountContent(result.getNum(), 3);
                                } else {
                                    mBottomTabLy.setTvNoreadCountContent("", 3);

                                    mBottomTabLy.setRedPointShow(result.getIs_show(), 3);
                                }
                            }

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public void getAgreement() {
        if (CheckUtils.hasLogin()) {
            HttpLoader.getInstance().get("/v1/user/get-url", null, new SimpleHttpCallback<AuthAgreementResp>() {
                @Override
                public void onSuccess(AuthAgreementResp resp) {
                    if (resp != null) {
                        UserInfoManager.saveAgreement(resp);
                    }
                }
            });
        }
    }


    private void getNotificaitonPermissionIsOpen() {
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            CommonTipDialog.create(mContext)
                    .setTitle("提示")
                    .setMessage("检测到您没有打开通知权限，是否去打开")
                    .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(Dialog dialog, View v, int btnIndex) {
                            dialog.cancel();
                        }
                    })
                    .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(Dialog dialog, View v, int btnIndex) {
                            dialog.cancel();
                            NotificationUtil.setNotification1(mContext);
                        }
                    })
                    .show(this);
        }

    }

    private void readBabyMediaMd5() {
        Map<String, Object> map = new HashMap<>();
        map.put("baby_id", BabyInfoManager.getBabyInfo().getBaby_id());
        HttpLoader.getInstance().get("/v1/album/all", map, new SimpleHttpCallback<Md5Resp>() {
            @Override
            public void onSuccess(Md5Resp resp) {
                if (resp != null) {
                    BabyMediaMD5Manager.saveMd5(resp.getLists());
                }
            }

            @Override
            public void onError(int errorCode, Throwable e) {

            }
        });
    }
}
