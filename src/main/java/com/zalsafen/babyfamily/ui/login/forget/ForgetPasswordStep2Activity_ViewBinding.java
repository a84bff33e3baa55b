/*
 * Looks up the phone label, the code input, the get-code button and the submit view in the
 * inflated layout and assigns them to the activity's fields. unbind nulls them so the activity no
 * longer holds its views. A missing id or a view of the wrong type makes the lookup fail at
 * construction.
 */
package com.zalsafen.babyfamily.ui.login.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class ForgetPasswordStep2Activity_ViewBinding<T extends ForgetPasswordStep2Activity> implements Unbinder {
	protected T target;

	@UiThread
	public ForgetPasswordStep2Activity_ViewBinding(T target, View source) {
		this.target = target;

		target.mPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'mPhoneNumberTv'", TextView.class);
		target.mInputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.input_verify_code_et, "field 'mInputVerifyCodeEt'", EditText.class);
		target.mGetVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
		target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		// target is cleared before the fields, so a repeated unbind reaches this check and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPhoneNumberTv = null;
		target.mInputVerifyCodeEt = null;
		target.mGetVerifyCodeBtn = null;
		target.mSubmitTv = null;
	}
}
