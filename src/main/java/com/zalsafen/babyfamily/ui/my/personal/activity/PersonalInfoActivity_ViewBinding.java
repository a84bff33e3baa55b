/*
 * Binds the views of PersonalInfoActivity: the constructor looks up each of the seven annotated
 * fields by id in the source view and assigns it, and unbind sets them back to null.
 * findRequiredViewAsType fails when a view is missing or of the wrong type, and unbind may run
 * only once, since a second call finds no target.
 */
package com.zalsafen.babyfamily.ui.my.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.common.widget.PersonInfoHeadLayout;
import com.lib.common.widget.PersonInfoItemLayout;
import com.zalsafen.babyfamily.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. It writes straight into the activity's public fields, which is why
   * those fields are public rather than private.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sil_head = Utils.findRequiredViewAsType(source, R.id.sil_head, "field 'sil_head'", PersonInfoHeadLayout.class);
    target.piil_nickname = Utils.findRequiredViewAsType(source, R.id.piil_nickname, "field 'piil_nickname'", PersonInfoItemLayout.class);
    target.piil_sex = Utils.findRequiredViewAsType(source, R.id.piil_sex, "field 'piil_sex'", PersonInfoItemLayout.class);
    target.piil_birthday = Utils.findRequiredViewAsType(source, R.id.piil_birthday, "field 'piil_birthday'", PersonInfoItemLayout.class);
    target.piil_area = Utils.findRequiredViewAsType(source, R.id.piil_area, "field 'piil_area'", PersonInfoItemLayout.class);
    target.piil_sign = Utils.findRequiredViewAsType(source, R.id.piil_sign, "field 'piil_sign'", PersonInfoItemLayout.class);
    target.piil_address = Utils.findRequiredViewAsType(source, R.id.piil_address, "field 'piil_address'", PersonInfoItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a repeated call reaches this check
    // and fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sil_head = null;
    target.piil_nickname = null;
    target.piil_sex = null;
    target.piil_birthday = null;
    target.piil_area = null;
    target.piil_sign = null;
    target.piil_address = null;

    this.target = null;
  }
}
