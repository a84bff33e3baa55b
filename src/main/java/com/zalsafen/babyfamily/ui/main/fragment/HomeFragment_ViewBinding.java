/*
 * Gives a HomeFragment its NoScrollViewPager, found under home_view_pager in the fragment's view,
 * and takes it away again in unbind.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.widget.NoScrollViewPager;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws an exception naming mHomeViewPagre if the id is absent or the view is of
    // another type.
    target.mHomeViewPagre = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mHomeViewPagre'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeViewPagre = null;

    this.target = null;
  }
}
