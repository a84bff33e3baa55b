/*
 * Butter Knife binding for AboutUsActivity. The constructor looks up each of the four views by id
 * in the source view and assigns it to the activity's field, and unbind sets those fields back to
 * null. findRequiredViewAsType throws if an id is missing or the view has another type.
 */
package com.zalsafen.babyfamily.ui.my.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.common.widget.SetItemLayout;
import com.zalsafen.babyfamily.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sil_item1 = Utils.findRequiredViewAsType(source, R.id.sil_item1, "field 'sil_item1'", SetItemLayout.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    target.tv_clause = Utils.findRequiredViewAsType(source, R.id.tv_clause, "field 'tv_clause'", TextView.class);
    target.tv_exemption_information = Utils.findRequiredViewAsType(source, R.id.tv_exemption_information, "field 'tv_exemption_information'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sil_item1 = null;
    target.tv_current_version = null;
    target.tv_clause = null;
    target.tv_exemption_information = null;

    // Dropping the reference also marks this binding as used up.
    this.target = null;
  }
}
