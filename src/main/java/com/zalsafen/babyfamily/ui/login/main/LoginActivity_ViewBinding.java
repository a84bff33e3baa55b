/*
 * Connects LoginActivity's view fields to its layout: the constructor looks up each id in source,
 * checks its type and writes it straight into the activity's fields, and unbind() clears them
 * again. Because the fields are written directly from this class, they cannot be private in
 * LoginActivity. target is held from construction until unbind() releases it.
 */
package com.zalsafen.babyfamily.ui.login.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(), which uses it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mInputPhoneEt = Utils.findRequiredViewAsType(source, R.id.input_phone_et, "field 'mInputPhoneEt'", EditText.class);
    target.mInputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_password_et, "field 'mInputPasswordEt'", EditText.class);
    target.mLoginByPasswordLl = Utils.findRequiredViewAsType(source, R.id.login_by_password_ll, "field 'mLoginByPasswordLl'", LinearLayout.class);
    target.mInputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.input_verify_code_et, "field 'mInputVerifyCodeEt'", EditText.class);
    target.mGetVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
    target.mLoginByVerifyCodeLl = Utils.findRequiredViewAsType(source, R.id.login_by_verify_code_ll, "field 'mLoginByVerifyCodeLl'", LinearLayout.class);
    target.mLoginSwitchTv = Utils.findRequiredViewAsType(source, R.id.login_switch_tv, "field 'mLoginSwitchTv'", TextView.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'mRegisterTv'", TextView.class);
    target.mForgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
    target.mServiceTermsTv = Utils.findRequiredViewAsType(source, R.id.service_terms_tv, "field 'mServiceTermsTv'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputPhoneEt = null;
    target.mInputPasswordEt = null;
    target.mLoginByPasswordLl = null;
    target.mInputVerifyCodeEt = null;
    target.mGetVerifyCodeBtn = null;
    target.mLoginByVerifyCodeLl = null;
    target.mLoginSwitchTv = null;
    target.mSubmitTv = null;
    target.mRegisterTv = null;
    target.mForgetPasswordTv = null;
    target.mServiceTermsTv = null;
    target.tvPrivacyPolicy = null;

    this.target = null;
  }
}
