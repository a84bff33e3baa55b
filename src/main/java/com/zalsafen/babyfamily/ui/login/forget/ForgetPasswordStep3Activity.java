/*
 * Last step of password recovery: it reads the phone number passed from step 2, collects the new
 * password twice and asks ForgetPasswordPresenter to set it. Submit is enabled only while both
 * fields are non-empty. setNewPassword then requires at least 6 characters in each field and
 * identical texts before it calls the presenter. setNewPasswordCallback closes the screen, and the
 * other contract callbacks do nothing.
 */
package com.zalsafen.babyfamily.ui.login.forget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.login.forget.logic.ForgetPasswordPresenter;
import com.zalsafen.babyfamily.ui.login.forget.logic.IForgetPasswordContract;
import com.zalsafen.babyfamily.util.ToastUtils;

@Presenter(ForgetPasswordPresenter.class)
public class ForgetPasswordStep3Activity extends BaseActivity<IForgetPasswordContract.IPresenter> implements IForgetPasswordContract.IView {
	@BindView(R.id.input_new_password_et)
	EditText mInputNewPasswordEt;
	@BindView(R.id.input_confirm_password_et)
	EditText mInputConfirmPasswordEt;
	@BindView(R.id.submit_tv)
	TextView mSubmitTv;

	private String phoneNumber;

	/**
	 * The same watcher is attached to both fields, so editing either one re-evaluates both.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateButtonState(!TextUtils.isEmpty(mInputNewPasswordEt.getText()) && !TextUtils.isEmpty(mInputConfirmPasswordEt.getText()));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	@Override
	public void onClickDispatch(View v) {
		switch (v.getId()) {
			case R.id.submit_tv:
				setNewPassword();
				break;
		}
	}

	private void setNewPassword() {
		if (!mSubmitTv.isEnabled()) {
			return;
		}
		String input = mInputNewPasswordEt.getText().toString();
		// For example, "abc12" (5 characters) is rejected with the password toast, while "abc123"
		// passes.
		if (TextUtils.isEmpty(input) || input.length() < 6) {
			ToastUtils.show(R.string.toast_check_password_fail);
			return;
		}
		// The keyboard is closed after the first field passes, even if a later check on the
		// confirm field then fails.
		KeyboardUtils.closeKeybord(mInputNewPasswordEt, mContext);

		String confirm = mInputConfirmPasswordEt.getText().toString();
		if (TextUtils.isEmpty(confirm) || confirm.length() < 6) {
			ToastUtils.show(R.string.toast_check_password_fail);
			return;
		}
		// The comparison is exact and case-sensitive, so "Abc123" against "abc123" shows the
		// mismatch toast.
		if (!input.equals(confirm)) {
			ToastUtils.show(R.string.toast_check_password_is_consistent);
			return;
		}
		KeyboardUtils.closeKeybord(mInputConfirmPasswordEt, mContext);

		// Both values are sent even though they are equal at this point.
		getPresenter().setNewPassword(phoneNumber, input, confirm);
	}

	@Override
	public void init() {
		// If the extra is absent, phoneNumber stays null and is passed to the presenter as is.
		phoneNumber = getIntent().getStringExtra("key_string");
	}

	@Override
	public int getContentViewRsId() {
		return R.layout.activity_forget_password_reset;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {
		mSubmitTv.setOnClickListener(this);
		mInputNewPasswordEt.addTextChangedListener(mTextWatcher);
		mInputConfirmPasswordEt.addTextChangedListener(mTextWatcher);

	}

	@Override
	public void setViewsValue() {
		setupNavigationView(false).initBaseNavigation(this, "");

	}

	@Override
	public void loadVerifyCodeCallback(boolean isSuccess) {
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
	public void verifyUserIDCallback() {
	}

	@Override
	public void setNewPasswordCallback() {
		finish();
	}
}
