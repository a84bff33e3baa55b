/*
 * Links a phone number to an account reached through another sign-in route, whose id arrives in
 * the intent under key_string. The user fills in phone, verification code and password; one shared
 * watcher strips spaces and enables submit only while all three are non-empty. Requesting a code
 * checks the phone format, starts the button's countdown and asks the presenter to send a code.
 * Submitting checks the fields again and passes all four values to the presenter. A non-null
 * LoginBean result saves the token, posts two events and asks a helper whether a baby already
 * exists.
 */
package com.zalsafen.babyfamily.ui.login.bindphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;
import com.zalsafen.babyfamily.helper.CheckHasBabyHelper;
import com.zalsafen.babyfamily.ui.login.bindphone.logic.BindPhonePresenter;
import com.zalsafen.babyfamily.ui.login.bindphone.logic.IBindPhoneContract;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.timer.VerifyCodeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号，展示页面
 */
@Presenter(BindPhonePresenter.class)
public class BindPhoneActivity extends BaseActivity<IBindPhoneContract.IPresenter> implements IBindPhoneContract.IView {

    @BindView(R.id.input_phone_et)
    EditText mInputPhoneEt;
    @BindView(R.id.input_verify_code_et)
    EditText mInputVerifyCodeEt;
    @BindView(R.id.get_verify_code_btn)
    Button mGetVerifyCodeBtn;
    @BindView(R.id.input_password_et)
    EditText mInputPasswordEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * Its counter is cancelled in onDestroy, after the base class has run its own teardown.
     */
    private VerifyCodeUtils mVerifyCodeUtils = new VerifyCodeUtils();
    private String other_id;//其他登陆时传过来的id

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        // getStringExtra returns null if the extra is absent, and that null is passed on unchanged
        // to the presenter's bindPhone.
        other_id = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initListener() {
        mGetVerifyCodeBtn.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);

        // One watcher serves all three fields and tells them apart by comparing the changed text
        // object with each field's Editable.
        mInputPhoneEt.addTextChangedListener(mTextWatcher);
        mInputVerifyCodeEt.addTextChangedListener(mTextWatcher);
        mInputPasswordEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(BindPhoneActivity.this, "");
    }

    @Override
    public void onClickDispatch(View v) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.get_verify_code_btn:
                getVerifyCode();
                break;
            case R.id.submit_tv:
                bindPhone();
                break;
        }
    }

    /**
     * 输入框监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Spaces are removed by splitting on single spaces and joining the parts, so "138
            // 0013" becomes "1380013". setText fires this watcher again, but the new text has no
            // space, so that nested call only updates the button.
            if (s != null && s.toString().contains(" ")) {
                String[] str = s.toString().split(" ");
                String str1 = "";
                for (int i = 0; i < str.length; i++) {
                    str1 += str[i];
                }
                // This is an identity check against each field's own Editable; any text that is
                // not from the phone or code field is treated as the password field.
                EditText et = s == mInputPhoneEt.getText() ? mInputPhoneEt
                        : s == mInputVerifyCodeEt.getText() ? mInputVerifyCodeEt : mInputPasswordEt;
                et.setText(str1);
                et.setSelection(start);
            }

            // Recomputed on every change in any field, so clearing any one of them disables submit
            // again.
            boolean stateBtn = !TextUtils.isEmpty(mInputPhoneEt.getText()) && !TextUtils.isEmpty(mInputPasswordEt.getText()) && !TextUtils.isEmpty(mInputVerifyCodeEt.getText());

            updateButtonState(stateBtn);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 修改按钮状态
     */
    private void updateButtonState(boolean state) {
        // Enabled state matters beyond appearance, because bindPhone returns early while submit is
        // disabled.
        mSubmitTv.setEnabled(state);
        if (state) {
            mSubmitTv.setBackgroundResource(R.drawable.btn_round_90_selector);
        } else {
            mSubmitTv.setBackgroundResource(R.drawable.btn_disable_gray_round_90);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVerifyCodeUtils.cancelCounter();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        synchronized (mGetVerifyCodeBtn) {
            // An invalid number shows a toast and returns before the countdown starts, so the
            // button stays usable for another try.
            String phoneNumber = mInputPhoneEt.getText().toString();

            // 手机号验证
            if (!CheckUtils.checkPhomeNumberFormat(phoneNumber)) {
                ToastUtils.show(R.string.toast_check_phone_number_fail);
                return;
            }

            // 启动计时器
            mVerifyCodeUtils.startCounter(mGetVerifyCodeBtn, 0, R.string.get_verify_code, 0, 60L);

            // 获取焦点，显示键盘
            mInputVerifyCodeEt.requestFocus();
            KeyboardUtils.showIMM(mContext);

            // 获取验证码
            getPresenter().loadVerifyCode(phoneNumber);
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // The watcher keeps the enabled state in step with the fields, so this stops a submit
        // while any field is empty.
        if(!mSubmitTv.isEnabled()){
            return;
        }

        // 手机号验证
        String phoneNumber = mInputPhoneEt.getText().toString();
        // Checks run in order: phone, code, then password. The first failure shows its toast and
        // stops, and each field's keyboard is closed only after that field passes.
        if (!CheckUtils.checkPhomeNumberFormat(phoneNumber)) {
            ToastUtils.show(R.string.toast_check_phone_number_fail);
            return;
        }
        KeyboardUtils.closeKeybord(mInputPhoneEt,mContext);

        // 验证码验证
        String verifyCode = mInputVerifyCodeEt.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.toast_check_verify_code_fail);
            return;
        }
        KeyboardUtils.closeKeybord(mInputVerifyCodeEt,mContext);

        // 密码验证
        String password = mInputPasswordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.toast_check_password_fail);
            return;
        }
        KeyboardUtils.closeKeybord(mInputPasswordEt,mContext);

        // 绑定手机号
        getPresenter().bindPhone(phoneNumber, password, verifyCode, other_id);
    }

    /**
     * The result is ignored; the countdown started on request keeps running whether or not sending
     * succeeded.
     */
    @Override
    public void loadVerifyCodeCallback(boolean sucBoolean) {

    }

    @Override
    public void bindPhoneCallback(LoginBean loginBean) {
        // A null bean counts as failure and only shows a toast. On success the token is stored
        // first, before the two events are posted and before the baby check runs.
        if (loginBean != null) {
            //缓存token数据
            UserInfoManager.saveToken(loginBean.getToken());
            //初始化用户信息
            EventBus.getDefault().post(new EventBusUtils.Events<>(113));
            //初始化宝宝信息
            EventBus.getDefault().post(new EventBusUtils.Events<>(117));

            //缓存数据成功，判断有无添加宝宝
            new CheckHasBabyHelper().queryHasBabysHttpReq(BindPhoneActivity.this);
        } else
            ToastUtils.show(R.string.toast_bindphone_fail);
    }
}
