/*
 * Attaches ModifyLoginPasswordActivity's three password fields and its submit TextView to the
 * views of an inflated layout, and detaches them again. The constructor must run before the
 * activity touches those fields, and unbind may be called only once.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyloginpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class ModifyLoginPasswordActivity_ViewBinding<T extends ModifyLoginPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyLoginPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all four ids.
    target.mInputOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_old_password_et, "field 'mInputOldPasswordEt'", EditText.class);
    target.mInputNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_new_password_et, "field 'mInputNewPasswordEt'", EditText.class);
    target.mInputConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_confirm_password_et, "field 'mInputConfirmPasswordEt'", EditText.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputOldPasswordEt = null;
    target.mInputNewPasswordEt = null;
    target.mInputConfirmPasswordEt = null;
    target.mSubmitTv = null;

    // Clearing target last is what makes a second unbind call throw.
    this.target = null;
  }
}
