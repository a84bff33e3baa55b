/*
 * Butter Knife binding for ModifyPhone2Activity: the constructor finds the number label, code
 * field, code button and submit button in the source view and stores each in the activity's
 * fields, and unbind nulls all four. Every lookup is required, so a layout missing any of these
 * ids, or holding a view of the wrong type, makes the constructor throw.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class ModifyPhone2Activity_ViewBinding<T extends ModifyPhone2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPhone2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'mPhoneNumberTv'", TextView.class);
    target.mInputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.input_verify_code_et, "field 'mInputVerifyCodeEt'", EditText.class);
    // Must be a Button, because the activity's countdown and click listener are set on this field.
    target.mGetVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumberTv = null;
    target.mInputVerifyCodeEt = null;
    target.mGetVerifyCodeBtn = null;
    target.mSubmitTv = null;

    // Cleared last, after the fields, so the activity is no longer referenced once its views are
    // released.
    this.target = null;
  }
}
