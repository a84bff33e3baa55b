/*
 * First step of password recovery: the user types a phone number, and the submit view is enabled
 * only while CheckUtils accepts the number's format. Submitting passes the raw text to
 * ForgetPasswordStep2Activity and finishes this screen, so going back does not return here.
 */
package com.zalsafen.babyfamily.ui.login.forget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.CheckUtils;

public class ForgetPasswordStep1Activity extends BaseActivity {

	@BindView(R.id.input_phone_et)
	EditText mInputPhoneEt;
	@BindView(R.id.submit_tv)
	TextView mSubmitTv;


	/**
	 * Re-checks the whole field on every change, not just the changed span, so typing, pasting and
	 * deleting all update the button the same way.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateButtonState(CheckUtils.checkPhomeNumberFormat(mInputPhoneEt.getText().toString()));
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
				String input = mInputPhoneEt.getText().toString();
				// The text is passed on unchanged; step 2 checks the format again before each of
				// its requests.
				ActivityUtils.launchActivity(mContext, ForgetPasswordStep2Activity.class, input);
				finish();
				break;
		}
	}


	@Override
	public int getContentViewRsId() {
		return R.layout.activity_forget_password;
	}

	@Override
	public void init() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
		// The watcher only reacts to changes, so until the first edit the submit view keeps
		// whatever state the layout gives it.
		mSubmitTv.setOnClickListener(this);
		mInputPhoneEt.addTextChangedListener(mTextWatcher);

	}

	@Override
	public void setViewsValue() {
		setupNavigationView(false).initBaseNavigation(this, "");

	}

	/**
	 * Keeps the enabled flag and the background in step: the round selector when enabled, the gray
	 * disabled drawable otherwise.
	 */
	private void updateButtonState(boolean enable) {
		mSubmitTv.setEnabled(enable);
		if (enable) {
			mSubmitTv.setBackgroundResource(R.drawable.btn_round_90_selector);
		} else {
			mSubmitTv.setBackgroundResource(R.drawable.btn_disable_gray_round_90);
		}
	}
}
