/*
 * Looks up the phone input and the submit view in the inflated layout and assigns them to the
 * activity's bound fields, then clears them again on unbind. findRequiredViewAsType fails at
 * construction if an id is missing or the view has a different type.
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

public class ForgetPasswordStep1Activity_ViewBinding<T extends ForgetPasswordStep1Activity> implements Unbinder {
	protected T target;

	@UiThread
	public ForgetPasswordStep1Activity_ViewBinding(T target, View source) {
		this.target = target;

		target.mInputPhoneEt = Utils.findRequiredViewAsType(source, R.id.input_phone_et, "field 'mInputPhoneEt'", EditText.class);
		target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		// Because target is nulled on the first call, a second unbind throws here instead of
		// passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mInputPhoneEt = null;
		target.mSubmitTv = null;
	}
}
