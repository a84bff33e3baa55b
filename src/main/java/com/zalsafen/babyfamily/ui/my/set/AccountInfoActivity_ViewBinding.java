/*
 * Butter Knife binding for AccountInfoActivity. The constructor finds each of the five
 * SetItemLayout views by id in the source view and assigns it to the activity's field, and unbind
 * sets them back to null. findRequiredViewAsType throws if an id is missing or the view has
 * another type.
 */
package com.zalsafen.babyfamily.ui.my.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.common.widget.SetItemLayout;
import com.zalsafen.babyfamily.R;

public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sil_item1 = Utils.findRequiredViewAsType(source, R.id.sil_item1, "field 'sil_item1'", SetItemLayout.class);
    target.sil_item2 = Utils.findRequiredViewAsType(source, R.id.sil_item2, "field 'sil_item2'", SetItemLayout.class);
    target.sil_item3 = Utils.findRequiredViewAsType(source, R.id.sil_item3, "field 'sil_item3'", SetItemLayout.class);
    target.sil_item4 = Utils.findRequiredViewAsType(source, R.id.sil_item4, "field 'sil_item4'", SetItemLayout.class);
    target.sil_item5 = Utils.findRequiredViewAsType(source, R.id.sil_item5, "field 'sil_item5'", SetItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sil_item1 = null;
    target.sil_item2 = null;
    target.sil_item3 = null;
    target.sil_item4 = null;
    target.sil_item5 = null;

    // Dropping the activity reference marks the binding as used up.
    this.target = null;
  }
}
