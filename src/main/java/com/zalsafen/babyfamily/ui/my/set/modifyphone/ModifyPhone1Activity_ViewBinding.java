/*
 * Butter Knife binding for ModifyPhone1Activity: the constructor finds the phone EditText and
 * submit TextView in the source view and assigns them to the activity, and unbind nulls them. A
 * missing id or a wrong view type makes the lookup throw.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class ModifyPhone1Activity_ViewBinding<T extends ModifyPhone1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPhone1Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.mInputPhoneEt = Utils.findRequiredViewAsType(source, R.id.input_phone_et, "field 'mInputPhoneEt'", EditText.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputPhoneEt = null;
    target.mSubmitTv = null;

    // Releasing target drops the binding's hold on the activity.
    this.target = null;
  }
}
