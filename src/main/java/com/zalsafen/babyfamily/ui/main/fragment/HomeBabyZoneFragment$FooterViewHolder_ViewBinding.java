/*
 * Binds the three footer views of HomeBabyZoneFragment.FooterViewHolder from an inflated footer
 * layout, then clears them again. The constructor runs on the UI thread with the footer root as
 * source. unbind may be called once, after which the holder's three view fields are null.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class HomeBabyZoneFragment$FooterViewHolder_ViewBinding<T extends HomeBabyZoneFragment.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBabyZoneFragment$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout change shows up at bind time. The quoted text names the field in
    // that error.
    target.mBabyZoneLoadMoreBtn = Utils.findRequiredViewAsType(source, R.id.baby_zone_load_more_btn, "field 'mBabyZoneLoadMoreBtn'", Button.class);
    target.mBabyZoneLoadMoreRl = Utils.findRequiredViewAsType(source, R.id.baby_zone_load_more_rl, "field 'mBabyZoneLoadMoreRl'", RelativeLayout.class);
    target.mBabyZoneFootRv = Utils.findRequiredViewAsType(source, R.id.baby_zone_foot_rv, "field 'mBabyZoneFootRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBabyZoneLoadMoreBtn = null;
    target.mBabyZoneLoadMoreRl = null;
    target.mBabyZoneFootRv = null;

    // Dropping the target marks this binding as spent for the check above and releases the holder.
    this.target = null;
  }
}
