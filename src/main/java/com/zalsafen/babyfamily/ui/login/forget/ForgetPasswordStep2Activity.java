/*
 * Second step of password recovery: it shows the phone number received from step 1, lets the user
 * request a verification code, and submits the typed code through ForgetPasswordPresenter. Tapping
 * the code button starts a 60-step countdown with VerifyCodeUtils before the request is sent, and
 * onDestroy cancels that countdown. When the presenter confirms the code through
 * verifyUserIDCallback, the number is sent on to step 3 and this screen closes. The other
 * callbacks of the shared contract are left empty here.
 */
package com.zalsafen.babyfamily.ui.login.forget;

import android.content.Intent;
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
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.login.forget.logic.ForgetPasswordPresenter;
import com.zalsafen.babyfamily.ui.login.forget.logic.IForgetPasswordContract;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.timer.VerifyCodeUtils;

@Presenter(ForgetPasswordPresenter.class)
public class ForgetPasswordStep2Activity extends BaseActivity<IForgetPasswordContract.IPresenter> implements IForgetPasswordContract.IView {
	@BindView(R.id.phone_number_tv)
	TextView mPhoneNumberTv;
	@BindView(R.id.input_verify_code_et)
	EditText mInputVerifyCodeEt;
	@BindView(R.id.get_verify_code_btn)
	Button mGetVerifyCodeBtn;
	@BindView(R.id.submit_tv)
	TextView mSubmitTv;

	/**
	 * Set once in setViewsValue and reused for every code request, for verification and as the
	 * extra for step 3.
	 */
	private String phoneNumber;

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateButtonState(!TextUtils.isEmpty(mInputVerifyCodeEt.getText()));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	/**
	 * Drives the get-code countdown; it is cancelled in onDestroy so it stops touching views after
	 * the activity is gone.
	 */
	private VerifyCodeUtils mVerifyCodeUtils = new VerifyCodeUtils();

	@Override
	public void onClickDispatch(View v) {
		switch (v.getId()) {
			case R.id.get_verify_code_btn:
				getVerifyCode();
				break;
			case R.id.submit_tv:
				verifyUserId();
				break;
		}
	}

	@Override
	public int getContentViewRsId() {
		return R.layout.activity_forget_password_input_code;
	}

	@Override
	public void init() {
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {
		mSubmitTv.setOnClickListener(this);
		mGetVerifyCodeBtn.setOnClickListener(this);
		mInputVerifyCodeEt.addTextChangedListener(mTextWatcher);

	}

	@Override
	public void setViewsValue() {
		setupNavigationView(false).initBaseNavigation(this, "");
		// Concatenating with "" turns the serializable extra into text, so a missing value becomes
		// the string "null", which then fails the format check instead of causing a null
		// dereference.
		phoneNumber = "" + getIntent().getExtras().getSerializable("key_bean");
		mPhoneNumberTv.setText(phoneNumber);

	}

	private void updateButtonState(boolean enable) {
		mSubmitTv.setEnabled(enable);
		if (enable) {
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

	private void getVerifyCode() {
		synchronized (mGetVerifyCodeBtn) {
			if (!CheckUtils.checkPhomeNumberFormat(phoneNumber)) {
				ToastUtils.show(R.string.toast_check_phone_number_fail);
				return;
			}
			// The counter starts before the request is sent, and loadVerifyCodeCallback is empty,
			// so a failed request does not reset the countdown.
			mVerifyCodeUtils.startCounter(mGetVerifyCodeBtn, 0, R.string.get_verify_code, 0, 60L);
			mInputVerifyCodeEt.requestFocus();
			KeyboardUtils.showIMM(mContext);
			getPresenter().loadVerifyCode(phoneNumber);
		}
	}

	private void verifyUserId() {
		// Ignores taps while disabled; the watcher keeps submit disabled while the code field is
		// empty.
		if (!mSubmitTv.isEnabled()) {
			return;
		}
		// The number comes unchecked from the previous screen, so its format is checked again
		// before it is sent.
		if (!CheckUtils.checkPhomeNumberFormat(phoneNumber)) {
			ToastUtils.show(R.string.toast_check_phone_number_fail);
			return;
		}
		String verifyCode = mInputVerifyCodeEt.getText().toString();
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.show(R.string.toast_check_verify_code_fail);
			return;
		}
		KeyboardUtils.closeKeybord(mInputVerifyCodeEt, mContext);

		getPresenter().verifyUserID(phoneNumber, verifyCode);
	}

	@Override
	public void loadVerifyCodeCallback(boolean isSuccess) {
	}

	@Override
	public void verifyUserIDCallback() {
		// Step 3 reads the number with getStringExtra("key_string"), the same key used here.
		Intent intent = new Intent(mContext, ForgetPasswordStep3Activity.class);
		intent.putExtra("key_string", phoneNumber);
		ActivityUtils.launchActivity(mContext, intent);
		finish();
	}

	@Override
	public void setNewPasswordCallback() {
	}
}
