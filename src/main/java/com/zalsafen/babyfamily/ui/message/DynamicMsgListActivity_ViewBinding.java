/*
 * Binds the refresh layout and RecyclerView of a DynamicMsgListActivity to the views in source,
 * and unbinds them on request, once.
 */
package com.zalsafen.babyfamily.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicMsgListActivity_ViewBinding<T extends DynamicMsgListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicMsgListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another class throws with the quoted
    // field description.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSmartRefreshListRv = Utils.findRequiredViewAsType(source, R.id.smart_refresh_list_rv, "field 'mSmartRefreshListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mSmartRefreshListRv = null;

    // Forgetting the target ends the binding's hold on the activity.
    this.target = null;
  }
}
