/*
 * Login screen that signs a user in by phone plus password, phone plus SMS code, or a third-party
 * account, and links to registration, password recovery and the agreement pages. One TextWatcher
 * on all three inputs strips spaces and enables submit only when the phone and the field for the
 * current mode hold text; mIsLoginByPassword selects that mode. Clicks go through onClickDispatch
 * to the presenter, whose success callbacks save the token, post event 113 and start
 * CheckHasBabyHelper. An event with cmd 117 closes the screen.
 */
package com.zalsafen.babyfamily.ui.login.main;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;
import com.zalsafen.babyfamily.data.bean.user.ThirdLoginBean;
import com.zalsafen.babyfamily.helper.CheckHasBabyHelper;
import com.zalsafen.babyfamily.ui.login.bindphone.BindPhoneActivity;
import com.zalsafen.babyfamily.ui.login.forget.ForgetPasswordStep1Activity;
import com.zalsafen.babyfamily.ui.login.main.logic.ILoginContract;
import com.zalsafen.babyfamily.ui.login.main.logic.LoginPresenter;
import com.zalsafen.babyfamily.ui.login.register.RegisterActivity;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.timer.VerifyCodeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Presenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<ILoginContract.ILoginPresenter> implements ILoginContract.ILoginView {

    @BindView(R.id.input_phone_et)
    EditText mInputPhoneEt;
    @BindView(R.id.input_password_et)
    EditText mInputPasswordEt;
    @BindView(R.id.login_by_password_ll)
    LinearLayout mLoginByPasswordLl;
    @BindView(R.id.input_verify_code_et)
    EditText mInputVerifyCodeEt;
    @BindView(R.id.get_verify_code_btn)
    Button mGetVerifyCodeBtn;
    @BindView(R.id.login_by_verify_code_ll)
    LinearLayout mLoginByVerifyCodeLl;
    @BindView(R.id.login_switch_tv)
    TextView mLoginSwitchTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.register_tv)
    TextView mRegisterTv;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.service_terms_tv)
    TextView mServiceTermsTv;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    /**
     * Starts in password mode; only the login_switch_tv click flips it, and updateLoginMode then
     * brings the views in line.
     */
    private boolean mIsLoginByPassword = true;
    /**
     * Counter bound to mGetVerifyCodeBtn by getVerifyCode; it is cancelled on a mode switch and in
     * onDestroy.
     */
    private VerifyCodeUtils mVerifyCodeUtils = new VerifyCodeUtils();
    /**
     * Shared by all three EditTexts, so it must work out which field changed from the CharSequence
     * it receives.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // strip spaces from the typed text
            if (charSequence != null && charSequence.toString().contains(" ")) {
                String[] str = charSequence.toString().split(" ");
                String str1 = "";
                for (int k = 0; k < str.length; k++) {
                    str1 += str[k];

                }
                // Finds the source field by identity against each field's Editable, falling back
                // to the password field. setText re-enters this watcher, but the rebuilt text has
                // no spaces, so the nested pass only updates the button.
                EditText et = charSequence == mInputPhoneEt.getText() ? mInputPhoneEt
                        : charSequence == mInputVerifyCodeEt.getText() ? mInputVerifyCodeEt : mInputPasswordEt;
                et.setText(str1);
                // Places the cursor at i, the offset where the edit began.
                et.setSelection(i);
            }


            // Submit is enabled only when the phone and the field of the current mode both hold
            // text; the other mode's field is ignored.
            if (mIsLoginByPassword) {
                updateButtonState(!(TextUtils.isEmpty(mInputPhoneEt.getText()) || TextUtils.isEmpty(mInputPasswordEt
                        .getText())));
            } else {
                updateButtonState(!(TextUtils.isEmpty(mInputPhoneEt.getText()) || TextUtils.isEmpty(mInputVerifyCodeEt
                        .getText())));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Receives the third-party authorization result started by thirdLogin and hands the returned
     * credentials to the presenter.
     */
    private UMAuthListener mLoginListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (String key : data.keySet()) {
                LogUtils.e(key + "=" + data.get(key));
            }

            // WEIXIN passes only the authorization code; QQ and SINA pass uid and accessToken with
            // the type strings "3" and "2". Any other platform is ignored. The loading dialog is
            // hidden as soon as the presenter call returns.
            if (platform == SHARE_MEDIA.WEIXIN) {
                getPresenter().loadByWechat(data.get("code"));
            } else if (platform == SHARE_MEDIA.QQ) {
                getPresenter().loadByQQorSina("3", data.get("uid"), data.get("accessToken"));
            } else if (platform == SHARE_MEDIA.SINA) {
                getPresenter().loadByQQorSina("2", data.get("uid"), data.get("accessToken"));
            }
            hideLoadingDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoadingDialog();
            // A toast appears only when a Throwable is supplied; a null one just closes the
            // dialog.
            if (t != null) {
                ToastUtils.show("授权失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoadingDialog();
        }
    };
    /**
     * Both URLs are filled by getAgreementCallback; until then the terms and privacy clicks do
     * nothing.
     */
    private String agreementUrl;
    private String policyUrl;

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_btn:
                getVerifyCode();
                break;
            case R.id.forget_password_tv:
                ActivityUtils.launchActivity(mContext, ForgetPasswordStep1Activity.class);
                break;
            case R.id.register_tv:
                ActivityUtils.launchActivity(mContext, RegisterActivity.class);
                break;
            // Flipping the mode clears both secret fields and resets the code button, then a null
            // call to the watcher recomputes the submit state for the new mode.
            case R.id.login_switch_tv:
                mIsLoginByPassword = !mIsLoginByPassword;
                updateLoginMode(mIsLoginByPassword);
                mTextWatcher.onTextChanged(null, 0, 0, 0);
                break;
            case R.id.submit_tv:
                login();
                break;
            case R.id.login_by_sina_btn:
                thirdLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.login_by_qq_btn:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_by_wechat_btn:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.service_terms_tv:
                if (!TextUtils.isEmpty(agreementUrl)) {
                    HtmlAct.show(mContext, "用户服务条款", agreementUrl);
                }
                break;
            case R.id.tv_privacy_policy:
                if (!TextUtils.isEmpty(policyUrl)) {
                    HtmlAct.show(mContext, "隐私政策", policyUrl);
                }
                break;
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
    }

    @Override
    public void initListener() {
        tvPrivacyPolicy.setOnClickListener(this);
        mServiceTermsTv.setOnClickListener(this);
        mForgetPasswordTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
        mLoginSwitchTv.setOnClickListener(this);
        mInputPhoneEt.addTextChangedListener(mTextWatcher);
        mInputPasswordEt.addTextChangedListener(mTextWatcher);
        mInputVerifyCodeEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void initView() {
    }

    /**
     * Requests the agreement URLs each time it runs, including from refreshNetworkData, and turns
     * off swipe-back for this screen.
     */
    @Override
    public void setViewsValue() {
        if (getPresenter() != null) {
            getPresenter().getAgreement();
        }
        setSwipeBack(false);
    }

    @Override
    public void refreshNetworkData() {
        super.refreshNetworkData();
        setViewsValue();
    }

    /**
     * Enabled state and background change together, and login() reads the enabled state as its
     * guard.
     */
    private void updateButtonState(boolean canClick) {
        mSubmitTv.setEnabled(canClick);
        if (canClick) {
            mSubmitTv.setBackgroundResource(R.drawable.btn_round_90_selector);
        } else {
            mSubmitTv.setBackgroundResource(R.drawable.btn_disable_gray_round_90);
        }
    }

    /**
     * Discards typed password and code and cancels any running countdown, restoring the button
     * text to R.string.get_verify_code, so no countdown carries across modes.
     */
    private void updateLoginMode(boolean isLoginByPassword) {
        mInputPasswordEt.setText("");
        mInputVerifyCodeEt.setText("");
        mVerifyCodeUtils.cancelCounter();
        mGetVerifyCodeBtn.setText(getString(R.string.get_verify_code));
        if (isLoginByPassword) {
            mLoginSwitchTv.setText(R.string.login_by_verify_code);
            mLoginByPasswordLl.setVisibility(View.VISIBLE);
            mLoginByVerifyCodeLl.setVisibility(View.GONE);
        } else {
            mLoginSwitchTv.setText(R.string.login_by_password);
            mLoginByPasswordLl.setVisibility(View.GONE);
            mLoginByVerifyCodeLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVerifyCodeUtils.cancelCounter();
        ShareOrAuthManager.getInstance().clearCallback();
    }

    /**
     * Rechecks what the watcher enforced: returns while submit is disabled, validates the phone
     * format, and in code mode rejects an empty code with a toast. Password mode sends the
     * password without further checks. The keyboard of each field used is closed first.
     */
    private void login() {
        if (!mSubmitTv.isEnabled())
            return;
        String phone = mInputPhoneEt.getText().toString();
        if (!CheckUtils.checkPhomeNumberFormat(phone)) {
            ToastUtils.show(R.string.toast_check_phone_number_fail);
            return;
        }
        KeyboardUtils.closeKeybord(mInputPhoneEt, mContext);
        if (mIsLoginByPassword) {
            String password = mInputPasswordEt.getText().toString();
            KeyboardUtils.closeKeybord(mInputPasswordEt, mContext);
            getPresenter().loginByPassword(phone, password);
        } else {
            String verifyCode = mInputVerifyCodeEt.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show(R.string.toast_check_verify_code_fail);
                return;
            }
            KeyboardUtils.closeKeybord(mInputVerifyCodeEt, mContext);
            getPresenter().login(phone, verifyCode);
        }
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        if (loginBean != null) {
            UserInfoManager.saveToken(loginBean.getToken());
            EventBus.getDefault().post(new EventBusUtils.Events<>(113));
            new CheckHasBabyHelper().queryHasBabysHttpReq(LoginActivity.this);
        } else {
            ToastUtils.show(R.string.toast_login_fail);
        }
    }


    @Override
    public void loadVerifyCodeCallback(boolean result) {

    }

    @Override
    public void thirdLoginSuccess(ThirdLoginBean bean) {
        if (bean == null) return;

        if (bean.getType().equals("1")) {//需要绑定手机号
            if (!TextUtils.isEmpty(bean.getOther_id())) {
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                intent.putExtra("key_string", bean.getOther_id());
                ActivityUtils.launchActivity(mContext, intent);
            }
        } else {
            if (!TextUtils.isEmpty(bean.getToken())) {
                UserInfoManager.saveToken(bean.getToken());
                EventBus.getDefault().post(new EventBusUtils.Events<>(113));
                new CheckHasBabyHelper().queryHasBabysHttpReq(LoginActivity.this);
            }
        }


    }

    /**
     * Validates the phone, starts the 60L countdown on mGetVerifyCodeBtn, focuses the code field
     * and opens the keyboard, then asks the presenter to send the code. The countdown starts
     * before the request is sent.
     */
    private void getVerifyCode() {
        synchronized (mGetVerifyCodeBtn) {
            String phone = mInputPhoneEt.getText().toString();
            if (!CheckUtils.checkPhomeNumberFormat(phone)) {
                ToastUtils.show(R.string.toast_check_phone_number_fail);
                return;
            }
            mVerifyCodeUtils.startCounter(mGetVerifyCodeBtn, 0, R.string.get_verify_code, 0, 60L);
            mInputVerifyCodeEt.requestFocus();
            KeyboardUtils.showIMM(mContext);
            getPresenter().loadVerifyCode(phone);
        }
    }

    private void thirdLogin(SHARE_MEDIA mediaType) {
        ShareOrAuthManager.getInstance().auth(LoginActivity.this, mediaType, mLoginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareOrAuthManager.getInstance().onActivityResult(LoginActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        if (events.cmd == 117) {
            finish();
        }
    }

    @Override
    public void getAgreementCallback(AuthAgreementResp resp) {
        if (resp == null) {
            return;
        }
        agreementUrl = resp.getUser_protocol();
        policyUrl = resp.getPrivacy_policy();
    }
}
