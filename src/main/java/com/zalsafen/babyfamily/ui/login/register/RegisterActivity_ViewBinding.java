/*
 * Binds RegisterActivity's annotated view fields. The constructor finds each view by id inside
 * source, which must exist and have the given type, and writes it to the target's fields. unbind
 * clears those same seven fields and drops the target, so a second unbind throws.
 */
package com.zalsafen.babyfamily.ui.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field so a missing or wrongly typed view can be reported against it.
    target.mInputPhoneEt = Utils.findRequiredViewAsType(source, R.id.input_phone_et, "field 'mInputPhoneEt'", EditText.class);
    target.mInputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.input_verify_code_et, "field 'mInputVerifyCodeEt'", EditText.class);
    target.mGetVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
    target.mInputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_password_et, "field 'mInputPasswordEt'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitBtn'", TextView.class);
    target.mServiceTermsTv = Utils.findRequiredViewAsType(source, R.id.service_terms_tv, "field 'mServiceTermsTv'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mInputPhoneEt = null;
    target.mInputVerifyCodeEt = null;
    target.mGetVerifyCodeBtn = null;
    target.mInputPasswordEt = null;
    target.mSubmitBtn = null;
    target.mServiceTermsTv = null;
    target.tvPrivacyPolicy = null;

    // Clearing target makes this binding single-use.
    this.target = null;
  }
}
