/*
 * Binds three required views from the layout to the baby list fragment's fields when constructed.
 * unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 宝宝列表
 */
public class HomeBabyListFragment_ViewBinding<T extends HomeBabyListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBabyListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the quoted field name appears in the error
    // message. The typed variants also check the view's class.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mSmartRefreshListRv = Utils.findRequiredViewAsType(source, R.id.smart_refresh_list_rv, "field 'mSmartRefreshListRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarView = null;
    target.mSmartRefreshListRv = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
