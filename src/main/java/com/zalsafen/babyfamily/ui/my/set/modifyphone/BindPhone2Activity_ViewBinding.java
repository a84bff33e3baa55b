/*
 * Butter Knife binding for BindPhone2Activity: the constructor looks up the confirm and
 * phone-number TextViews in the source view and stores them in the activity, and unbind clears
 * them. Both ids are required, so a layout missing either makes the constructor throw.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class BindPhone2Activity_ViewBinding<T extends BindPhone2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhone2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_confirm = null;
    target.tv_phone_number = null;

    // Clearing target drops the reference to the activity once its views are released.
    this.target = null;
  }
}
