/*
 * Assigns GroupDynamicActivity's list and refresh layout from the given root view with Butter
 * Knife, and sets them back to null in unbind. Neither view gets a listener, so unbinding only
 * clears fields and the target reference.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupDynamicActivity_ViewBinding<T extends GroupDynamicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GroupDynamicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSmartRefreshListRv = Utils.findRequiredViewAsType(source, R.id.smart_refresh_list_rv, "field 'mSmartRefreshListRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be collected with their layout while the activity
    // object lives on.
    target.mSmartRefreshListRv = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
