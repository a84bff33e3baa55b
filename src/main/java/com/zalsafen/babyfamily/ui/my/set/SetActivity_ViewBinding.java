/*
 * Connects SetActivity's five SetItemLayout rows and its logout TextView to the views of an
 * inflated layout, and clears those links again. The constructor must run after the layout exists,
 * and unbind may run only once per instance.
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

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view is not of
    // the given class, so the layout must hold all six ids.
    target.sil_item1 = Utils.findRequiredViewAsType(source, R.id.sil_item1, "field 'sil_item1'", SetItemLayout.class);
    target.sil_item2 = Utils.findRequiredViewAsType(source, R.id.sil_item2, "field 'sil_item2'", SetItemLayout.class);
    target.sil_item3 = Utils.findRequiredViewAsType(source, R.id.sil_item3, "field 'sil_item3'", SetItemLayout.class);
    target.sil_item4 = Utils.findRequiredViewAsType(source, R.id.sil_item4, "field 'sil_item4'", SetItemLayout.class);
    target.sil_item5 = Utils.findRequiredViewAsType(source, R.id.sil_item5, "field 'sil_item5'", SetItemLayout.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, which catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sil_item1 = null;
    target.sil_item2 = null;
    target.sil_item3 = null;
    target.sil_item4 = null;
    target.sil_item5 = null;
    target.tv_logout = null;

    this.target = null;
  }
}
