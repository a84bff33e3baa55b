/*
 * Butter Knife binding that fills BindPhoneActivity's five view fields from the inflated layout
 * and clears them again. The constructor resolves each id against the source view; unbind nulls
 * every field and then the stored target.
 */
package com.zalsafen.babyfamily.ui.login.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the field name goes into the message; the ids must match the activity's @BindView ids.
    target.mInputPhoneEt = Utils.findRequiredViewAsType(source, R.id.input_phone_et, "field 'mInputPhoneEt'", EditText.class);
    target.mInputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.input_verify_code_et, "field 'mInputVerifyCodeEt'", EditText.class);
    target.mGetVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
    target.mInputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_password_et, "field 'mInputPasswordEt'", EditText.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputPhoneEt = null;
    target.mInputVerifyCodeEt = null;
    target.mGetVerifyCodeBtn = null;
    target.mInputPasswordEt = null;
    target.mSubmitTv = null;

    this.target = null;
  }
}
