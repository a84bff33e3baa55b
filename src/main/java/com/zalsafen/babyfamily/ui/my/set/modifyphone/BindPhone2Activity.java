/*
 * Checks the current phone number with an SMS code before a new one can be entered. The number
 * comes in under "key_string" and is shown. Tapping the code button asks the presenter for a code,
 * and its callback starts the countdown in the code layout. Confirm hides the keyboard, checks the
 * entered code locally and, if it passes, sends it to the presenter. On success the screen opens
 * ModifyPhone1Activity and closes.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.log.LogUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.KeyboardUtils;
import com.teltavel.login.main.style2.logic.CheckParams;
import com.teltavel.login.widget.RegistersCommonLayout;
import com.teltavel.login.widget.Watch;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.logic.IModifyPhone0Contract;
import com.zalsafen.babyfamily.ui.my.set.modifyphone.logic.ModifyPhone0Presenter;

@Presenter(ModifyPhone0Presenter.class)
public class BindPhone2Activity extends BaseActivity<IModifyPhone0Contract.IPresenter> implements IModifyPhone0Contract.IView {
    private RegistersCommonLayout       mSmsCodeFuncLayout;                 // 获取验证码的输入布局

    private String                      phone;


    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_bind_phone2;
    }

    @Override
    public void onClickDispatch(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:{
                bindPhoneOld();
            }
            break;
        }
    }

    @Override
    public void init() {
        // Read in init so that setViewsValue can show it.
        phone = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        mSmsCodeFuncLayout = findViewById(R.id.rcl_verification_code);
        // Enabled up front, so a code can be requested before anything is typed.
        mSmsCodeFuncLayout.mTvCode.setEnabled(true);
        mSmsCodeFuncLayout.mTvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().getVerifyCodeOld();
                }
            }
        });
        // Watch links the code layout's input to the confirm button.
        Watch.of(mSmsCodeFuncLayout).beginWatch(tv_confirm);
    }

    @Override
    public void initListener() {
        tv_confirm.setOnClickListener(this);
    }

    public void bindPhoneOld() {
        // The keyboard is closed before the check so that any toast from it is not hidden.
        KeyboardUtils.hideIMM(mContext, mSmsCodeFuncLayout.mEditTv);
        String code = mSmsCodeFuncLayout.mEditTv.getText().toString().trim();

        // The presenter is called only when verifyCodeCheck returns false.
        boolean failure = new CheckParams.CheckParamsBuilder()
                .code(code)
                .build().verifyCodeCheck();
        if (!failure) {
            getPresenter().bindPhoneOld(code);
        }
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(true).initBaseNavigation(this, R.string.verify_current_phone);
        mSmsCodeFuncLayout.mTvCode.setTextColor(ContextCompat.getColor(mContext,R.color.color_FB6B49));
        tv_phone_number.setText(phone);
    }

    @Override
    public void getVerifyCodeCallback() {
        LogUtils.e("===验证码发送成功");
        // The countdown starts only after the presenter reports that the code was sent, not when
        // the button is tapped.
        mSmsCodeFuncLayout.start(true);
    }

    @Override
    public void bindPhoneOldCallback() {
        ToastUtils.showShort("解绑成功");
        ActivityUtils.launchActivity(mContext, ModifyPhone1Activity.class);
        // Closing this screen means Back from the next screen does not return to the code check.
        finish();
    }
}
