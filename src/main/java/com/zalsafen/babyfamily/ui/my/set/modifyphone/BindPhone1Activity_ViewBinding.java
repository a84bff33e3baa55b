/*
 * Butter Knife binding for BindPhone1Activity: the constructor finds both TextViews in the source
 * view and stores them in the activity's fields, and unbind sets them back to null.
 * findRequiredViewAsType throws if an id is missing or the view is not a TextView.
 */
package com.zalsafen.babyfamily.ui.my.set.modifyphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class BindPhone1Activity_ViewBinding<T extends BindPhone1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhone1Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_change_number = Utils.findRequiredViewAsType(source, R.id.tv_change_number, "field 'tv_change_number'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_change_number = null;
    target.tv_phone_number = null;

    // Dropping the reference lets the activity be collected and marks the binding as used.
    this.target = null;
  }
}
