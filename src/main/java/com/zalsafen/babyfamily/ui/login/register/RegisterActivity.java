/*
 * Runs the sign-up screen. One text watcher over the phone, code and password fields strips spaces
 * and enables the submit button only when all three are non-empty. The code button checks the
 * phone format and asks the presenter to send a code, and a successful send starts a 60-second
 * countdown on that button. Submit rechecks the phone and code, then calls register. On load the
 * screen fetches agreement URLs, which the terms and privacy links open once they are present. A
 * successful registration stores the token, posts two EventBus events, opens MainActivity and
 * closes this screen.
 */
package com.zalsafen.babyfamily.ui.login.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;
import com.zalsafen.babyfamily.ui.login.register.logic.IRegisterContract;
import com.zalsafen.babyfamily.ui.login.register.logic.RegisterPresenter;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.timer.VerifyCodeUtils;

import org.greenrobot.eventbus.EventBus;

@Presenter(RegisterPresenter.class)
public class RegisterActivity extends BaseActivity<IRegisterContract.IPresenter> implements IRegisterContract.IView {


    @BindView(R.id.input_phone_et)
    EditText mInputPhoneEt;
    @BindView(R.id.input_verify_code_et)
    EditText mInputVerifyCodeEt;
    @BindView(R.id.get_verify_code_btn)
    Button   mGetVerifyCodeBtn;
    @BindView(R.id.input_password_et)
    EditText mInputPasswordEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitBtn;
    @BindView(R.id.service_terms_tv)
    TextView mServiceTermsTv;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /**
     * Started in loadVerifyCodeCallback and cancelled in onDestroy.
     */
    private VerifyCodeUtils mVerifyCodeUtils = new VerifyCodeUtils();

    /**
     * Both stay null until getAgreementCallback fills them, and until then the two links ignore
     * clicks.
     */
    private String agreementUrl;
    private String policyUrl;

    /**
     * Shared by all three inputs, so it works out which field changed by comparing the Editable it
     * receives.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes every space. For example, a pasted "138 0013" splits into "138" and "0013"
            // and is written back as "1380013".
            if (s != null && s.toString().contains(" ")) {
                String[] str = s.toString().split(" ");
                String   str1 = "";
                for (int i = 0; i < str.length; i++) {
                    str1 += str[i];
                }
                // Identity comparison against each field's Editable; anything that is neither the
                // phone nor the code buffer is treated as the password field.
                EditText et = s == mInputPhoneEt.getText() ? mInputPhoneEt
                        : s == mInputVerifyCodeEt.getText() ? mInputVerifyCodeEt : mInputPasswordEt;
                // setText fires this watcher again; the new text has no spaces, so that pass skips
                // this block and only recomputes the button state.
                et.setText(str1);
                // Puts the caret where the edit began. Typing a space after "138" gives start 3,
                // so the caret lands right after "138".
                et.setSelection(start);
            }
            // Reads the fields after any stripping above, so a field holding only spaces counts as
            // empty.
            boolean isEnable = !TextUtils.isEmpty(mInputPhoneEt.getText()) && !TextUtils.isEmpty(mInputPasswordEt.getText()) && !TextUtils.isEmpty(mInputVerifyCodeEt.getText());
            updateButtonState(isEnable);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        tvPrivacyPolicy.setOnClickListener(this);
        mGetVerifyCodeBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mServiceTermsTv.setOnClickListener(this);
        mInputPhoneEt.addTextChangedListener(mTextWatcher);
        mInputVerifyCodeEt.addTextChangedListener(mTextWatcher);
        mInputPasswordEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_btn:
                getVerifyCode();
                break;
            case R.id.submit_tv:
                register();
                break;
            case R.id.service_terms_tv:
                // Without a loaded URL the click does nothing, with no message.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    HtmlAct.show(mContext, "用户服务条款", agreementUrl);
                }
                break;
            case R.id.tv_privacy_policy:
                if (!TextUtils.isEmpty(policyUrl)) {
                    HtmlAct.show(mContext, "隐私政策", policyUrl);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void setViewsValue() {
        // Sets up navigation with an empty title, then requests the agreement URLs whose callback
        // fills agreementUrl and policyUrl.
        setupNavigationView(false).initBaseNavigation(this, "");
        if (getPresenter() != null) {
            getPresenter().getAgreement();
        }
    }

    /**
     * The enabled flag and the background are always set together, so the button's look matches
     * its state.
     */
    private void updateButtonState(boolean isEnable) {
        mSubmitBtn.setEnabled(isEnable);
        if (isEnable) {
            mSubmitBtn.setBackgroundResource(R.drawable.btn_round_90_selector);
        } else {
            mSubmitBtn.setBackgroundResource(R.drawable.btn_disable_gray_round_90);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVerifyCodeUtils.cancelCounter();
    }

    private void getVerifyCode() {
        synchronized (mGetVerifyCodeBtn) {
            String phoneNumber = this.mInputPhoneEt.getText().toString();
            // An invalid number shows a toast and sends no request.
            if (!CheckUtils.checkPhomeNumberFormat(phoneNumber)) {
                ToastUtils.show(R.string.toast_check_phone_number_fail);
                return;
            }
            getPresenter().loadVerifyCode(phoneNumber);
        }
    }

    @Override
    public void loadVerifyCodeCallback(boolean isSendSuccess) {
        if (isSendSuccess) {
            // The countdown starts only after a successful send; on failure the button is left as
            // it is.
            mVerifyCodeUtils.startCounter(mGetVerifyCodeBtn, 0, R.string.get_verify_code, 0, 60L);
            mInputVerifyCodeEt.requestFocus();
            KeyboardUtils.showIMM(mContext);
        }
    }

    private void register() {
        // The enabled state mirrors the watcher's non-empty check, so this returns when any field
        // is empty.
        if (!mSubmitBtn.isEnabled()) {
            return;
        }

        String phoneNumber = this.mInputPhoneEt.getText().toString();
        if (!CheckUtils.checkPhomeNumberFormat(phoneNumber)) {
            ToastUtils.show(R.string.toast_check_phone_number_fail);
            return;
        }
        KeyboardUtils.closeKeybord(mInputPhoneEt, mContext);

        String verifyCode = mInputVerifyCodeEt.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.toast_check_verify_code_fail);
            return;
        }
        KeyboardUtils.closeKeybord(mInputVerifyCodeEt, mContext);
        String password = mInputPasswordEt.getText().toString();
        KeyboardUtils.closeKeybord(mInputPasswordEt, mContext);

        // The arguments are passed as phone, password, code, not in the order the fields are read.
        getPresenter().register(phoneNumber, password, verifyCode);
    }

    @Override
    public void registerCallback(LoginBean bean) {
        if (bean != null) {
            // The token is saved before the events are posted and MainActivity is launched.
            UserInfoManager.saveToken(bean.getToken());
            EventBus.getDefault().post(new EventBusUtils.Events<>(113));
            EventBus.getDefault().post(new EventBusUtils.Events<>(117));
            // finish() removes this screen from the back stack once MainActivity is started.
            ActivityUtils.launchActivity(mContext, MainActivity.class);
            finish();
        } else {
            ToastUtils.show(R.string.toast_register_fail);
        }
    }

    @Override
    public void getAgreementCallback(AuthAgreementResp resp) {
        // A null response leaves both URLs unset, so the links stay inactive.
        if (resp == null) {
            return;
        }
        agreementUrl = resp.getUser_protocol();
        policyUrl = resp.getPrivacy_policy();
    }
}
