/*
 * Binds QytActivity's list and refresh layout fields to views found in the source layout, and
 * routes debounced clicks on both to onViewClicked. The source views are kept so that unbind can
 * remove those listeners and clear the fields.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.widget.IRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QytActivity_ViewBinding<T extends QytActivity> implements Unbinder {
  protected T target;

  private View iRecyclerViewSource;

  private View smartRefreshLayoutSource;

  @UiThread
  public QytActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so both views must exist.
    view = Utils.findRequiredView(source, R.id.IRecyclerView, "field 'mIRecyclerView' and method 'onViewClicked'");
    target.mIRecyclerView = Utils.castView(view, R.id.IRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    iRecyclerViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout' and method 'onViewClicked'");
    target.mSmartRefreshLayout = Utils.castView(view, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    smartRefreshLayoutSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // The listeners are removed so the views no longer hold the activity through their click
    // handlers.
    iRecyclerViewSource.setOnClickListener(null);
    iRecyclerViewSource = null;
    smartRefreshLayoutSource.setOnClickListener(null);
    smartRefreshLayoutSource = null;

    this.target = null;
  }
}
