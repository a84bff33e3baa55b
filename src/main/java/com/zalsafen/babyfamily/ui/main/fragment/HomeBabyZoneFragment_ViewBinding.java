/*
 * Binds the zone fragment's views and wires its back and upload buttons to the fragment's single
 * onViewClicked method when constructed. The two clickable views are kept in fields so unbind can
 * remove their listeners after nulling every bound field. Calling unbind a second time throws
 * IllegalStateException, because the stored target is cleared at the end of the first call.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeBabyZoneFragment_ViewBinding<T extends HomeBabyZoneFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View backBtnView;
  private View uploadBtnView;

  @UiThread
  public HomeBabyZoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler.
    backBtnView = view = Utils.findRequiredView(source, R.id.navigation_back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = view;
    // The debouncing listener ignores a click that follows another too quickly. Both buttons call
    // the same onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeBabyInfoListRv = Utils.findRequiredViewAsType(source, R.id.home_baby_info_list_rv, "field 'mHomeBabyInfoListRv'", RecyclerView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    uploadBtnView = view = Utils.findRequiredView(source, R.id.navigation_upload_btn, "field 'mNavigationUploadBtn' and method 'onViewClicked'");
    // castView checks that the view found is an ImageButton before it is assigned.
    target.mNavigationUploadBtn = Utils.castView(view, R.id.navigation_upload_btn, "field 'mNavigationUploadBtn'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNavigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigation_title_tv, "field 'mNavigationTitleTv'", TextView.class);
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'mNavigationBar'", RelativeLayout.class);
    target.mAnchor = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchor'");
    target.mHomeBabyTitleBar = Utils.findRequiredViewAsType(source, R.id.home_baby_title_bar_iv, "field 'mHomeBabyTitleBar'", ImageView.class);
    target.mNavigationRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.navigation_record_time_tv, "field 'mNavigationRecordTimeTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mHomeBabyInfoListRv = null;
    target.mStatusBarView = null;
    target.mNavigationUploadBtn = null;
    target.mNavigationTitleTv = null;
    target.mNavigationBar = null;
    target.mAnchor = null;
    target.mHomeBabyTitleBar = null;
    target.mNavigationRecordTimeTv = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;

    this.target = null;
  }
}
