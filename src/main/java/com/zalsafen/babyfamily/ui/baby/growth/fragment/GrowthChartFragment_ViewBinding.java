/*
 * Connects GrowthChartFragment's four view fields to views found by id under the given root, and
 * routes clicks on the more-detail text to onViewClicked. unbind clears those fields and that
 * click listener again, so the fields are set only between construction and unbind.
 */
package com.zalsafen.babyfamily.ui.baby.growth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalsafen.babyfamily.R;

public class GrowthChartFragment_ViewBinding<T extends GrowthChartFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the more-detail view.
   */
  private View view2131296912;

  @UiThread
  public GrowthChartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source. The text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.more_detail_tv, "field 'mMoreDetailTv' and method 'onViewClicked'");
    target.mMoreDetailTv = Utils.castView(view, R.id.more_detail_tv, "field 'mMoreDetailTv'", TextView.class);
    view2131296912 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has been posted, so quick repeat taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mBabyGrowthChart = Utils.findRequiredViewAsType(source, R.id.baby_growth_chart, "field 'mBabyGrowthChart'", LineChart.class);
    target.mGrowthUnitTv = Utils.findRequiredViewAsType(source, R.id.growth_unit_tv, "field 'mGrowthUnitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMoreDetailTv = null;
    target.mBottomLl = null;
    target.mBabyGrowthChart = null;
    target.mGrowthUnitTv = null;

    view2131296912.setOnClickListener(null);
    view2131296912 = null;

    this.target = null;
  }
}
