/*
 * Launch screen that first asks for storage, network-state and phone-state permissions, and only
 * routes the user once all are granted. On success loadData clears stored baby info and checks the
 * first-launch flag: on a first launch the guide opens after two seconds; otherwise a logged-in
 * user reaches the main screen through toJump two seconds later, and anyone else goes straight to
 * login. A refusal brings up a dialog that cannot be cancelled, offering to close this screen or
 * ask again. Each route ends with this screen finishing itself.
 */
package com.zalsafen.babyfamily.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyListResp;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 启动页
 */
public class SplashActicity extends BaseActivity {
    /**
     * Created in init; requestPermissions depends on it being set.
     */
    RxPermissions mRxPermissions;

    /**
     * isHasBaby and list go into the bundle jump builds, under "key_boolean" and "key_bean".
     */
    public boolean isHasBaby                = false;
    ArrayList<BabyBean> list                = new ArrayList<>();

    @Override
    public void onClickDispatch(View view) {
    }

    @Override
    public void init() {
        mRxPermissions  = new RxPermissions(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setViewsValue() {
        setSwipeBack(false);

        // The permission request is the only way routing starts: loadData runs from its result.
        requestPermissions();
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_splash_func_layout;
    }

    // -------------------------------------------- logic --------------------------------------------------------

    /**
     * 1 . 清除本地存储用户信息
     * 2 . 判断表示符。是否第一次启动app，
     * 3 . 是：进入引导页
     * 4 . 否：判断是否登录
     * 5 . 登录 -- 》 入口主界面
     * 6 . 没登录 --》 登陆
     */
    private void loadData() {
        // Runs on every granted launch, before the first-launch and login checks.
        BabyInfoManager.cleanBabyInfo();

        // A missing flag counts as a first launch; GuideActivity writes false when the user leaves
        // the guide.
        if (!PreferencesUtils.getInstance().getBoolean("setting_first_launcher", true)) {
            if (CheckUtils.hasLogin()) {
                // toJump waits two seconds before jump; the flag is already false here, so jump
                // opens MainActivity.
                toJump();
            } else {
                ActivityUtils.launchActivity(mContext, LoginActivity.class);
                finish();
            }
        } else {
            // 进入引导界面
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.launchActivity(mContext, GuideActivity.class);
                    finish();}
            }, 2000);
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // RxPermissions emits one Boolean, true only when every listed permission is granted.
        mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            loadData();
                        } else {
                            showTipDialog();
                        }
                    }
                });
    }

    /**
     * 显示提示Dialog
     */
    private void showTipDialog() {
        // With cancelling off, only the two buttons can close the dialog: the left one finishes
        // the splash; the right one asks again, so a repeated refusal shows this dialog again.
        CommonTipDialog.create(mContext)
                .setMessage("需要先授予权限才能使用应用")
                .setLeftButton("关闭", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setRightButton("去授权", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        requestPermissions();
                        dialog.dismiss();
                    }
                }).setCancelable(false).show(this);
    }




    private void getData() {
        HttpLoader.getInstance().post("v1/baby/lists", null, new HttpCallback<BabyListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(int cmd, Throwable ex) {
                ToastUtils.show(ex.getMessage());
            }

            @Override
            public void onSuccess(BabyListResp response) {
                if (response != null) {
                    isHasBaby = response.hasBaby();

                    if(list == null)
                        list = new ArrayList<>();

                    list.clear();

                    list.addAll(response.getLists());
                }

                toJump();
            }
        });
    }

    public void toJump() {
        // jump runs 2 seconds after this call, unless Splash has closed meanwhile (a logout).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) jump();
            }
        }, 2000);
    }

    /**
     * The extras bundle goes only to GuideActivity; MainActivity is started without it.
     */
    private void jump() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_boolean", isHasBaby);
        bundle.putSerializable("key_bean", list);

        if (PreferencesUtils.getInstance().getBoolean("setting_first_launcher", true)) {
            ActivityUtils.launchActivity(getApplicationContext(), GuideActivity.class, bundle);
        } else {
            ActivityUtils.launchActivity(mContext, MainActivity.class);
        }

        // Both branches end with the splash finishing right after the next screen is launched.
        finish();
    }

}
