/*
 * Connects AddCustomVaccineActivity's annotated fields to views in its layout and clears them
 * again. The constructor looks up each id under source and casts the view to the field's type,
 * failing if a view is missing or has another type. unbind nulls every field and the stored
 * target.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class AddCustomVaccineActivity_ViewBinding<T extends AddCustomVaccineActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public AddCustomVaccineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mNameFuncTv = Utils.findRequiredViewAsType(source, R.id.name_func_tv, "field 'mNameFuncTv'", EditText.class);
    target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'mCheckbox1'", RadioButton.class);
    target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'mCheckbox2'", RadioButton.class);
    target.mTimesTv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'mTimesTv'", TextView.class);
    target.mDescFunc1Tv = Utils.findRequiredViewAsType(source, R.id.desc_func1_tv, "field 'mDescFunc1Tv'", EditText.class);
    target.textLength = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'textLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameFuncTv = null;
    target.mCheckbox1 = null;
    target.mCheckbox2 = null;
    target.mTimesTv = null;
    target.mDescFunc1Tv = null;
    target.textLength = null;

    this.target = null;
  }
}
