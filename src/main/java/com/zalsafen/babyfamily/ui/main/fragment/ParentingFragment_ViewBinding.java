/*
 * Connects ParentingFragment's four annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. Each lookup fails with an error naming the field if the
 * id is missing or, for the typed ones, the view has another class.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.common.widget.CommonTitleLayout;
import com.zalsafen.babyfamily.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ParentingFragment_ViewBinding<T extends ParentingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ParentingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.ctl_title = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctl_title'", CommonTitleLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mi_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarView = null;
    target.ctl_title = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // Dropping the reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
