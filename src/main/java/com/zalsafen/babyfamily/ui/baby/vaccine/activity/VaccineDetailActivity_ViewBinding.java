/*
 * Binds the four views that VaccineDetailActivity marks with BindView, looking each one up by id
 * in the given root view. The constructor fills the fields, and unbind clears them once.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class VaccineDetailActivity_ViewBinding<T extends VaccineDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Butter Knife's required lookup fails when an id is missing or the view has the wrong type, so
   * every one of these views must be in the layout.
   */
  @UiThread
  public VaccineDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'mCheckbox1'", RadioButton.class);
    target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'mCheckbox2'", RadioButton.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mDescFunc1Tv = Utils.findRequiredViewAsType(source, R.id.desc_func1_tv, "field 'mDescFunc1Tv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckbox1 = null;
    target.mCheckbox2 = null;
    target.mTvTime = null;
    target.mDescFunc1Tv = null;

    this.target = null;
  }
}
