/*
 * Binds the new-password field, the confirm field and the submit view from the inflated layout to
 * the activity's fields, and nulls them on unbind, after which the activity must not use them. The
 * lookup fails when an id is missing or the view has another type.
 */
package com.zalsafen.babyfamily.ui.login.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class ForgetPasswordStep3Activity_ViewBinding<T extends ForgetPasswordStep3Activity> implements Unbinder {
	protected T target;

	@UiThread
	public ForgetPasswordStep3Activity_ViewBinding(T target, View source) {
		this.target = target;

		target.mInputNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_new_password_et, "field 'mInputNewPasswordEt'", EditText.class);
		target.mInputConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_confirm_password_et, "field 'mInputConfirmPasswordEt'", EditText.class);
		target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		// Throws on a second unbind because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mInputNewPasswordEt = null;
		target.mInputConfirmPasswordEt = null;
		target.mSubmitTv = null;
	}
}
