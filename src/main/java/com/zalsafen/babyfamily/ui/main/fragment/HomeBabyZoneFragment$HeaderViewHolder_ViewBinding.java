/*
 * Looks up the fourteen header views of HomeBabyZoneFragment.HeaderViewHolder by id in the
 * inflated header layout, stores them in the holder's fields and nulls them all again on unbind.
 * The constructor keeps the target so unbind can reach it later. Each assignment in the
 * constructor has a matching null in unbind, so a view added to the holder needs an entry in both
 * lists.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class HomeBabyZoneFragment$HeaderViewHolder_ViewBinding<T extends HomeBabyZoneFragment.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBabyZoneFragment$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in order. The first missing id or wrong view type throws, which leaves the
    // fields after it unset.
    target.mHomeBabyCoverIv = Utils.findRequiredViewAsType(source, R.id.home_baby_cover_iv, "field 'mHomeBabyCoverIv'", ImageView.class);
    target.mHomeBabyFunRv = Utils.findRequiredViewAsType(source, R.id.home_baby_fun_rv, "field 'mHomeBabyFunRv'", RecyclerView.class);
    target.mHomeBabyIconIv = Utils.findRequiredViewAsType(source, R.id.home_baby_icon_iv, "field 'mHomeBabyIconIv'", ImageView.class);
    target.mHomeBabyZoneNameTv = Utils.findRequiredViewAsType(source, R.id.home_baby_zone_name_tv, "field 'mHomeBabyZoneNameTv'", TextView.class);
    target.mHomeBabyZoneDesTv = Utils.findRequiredViewAsType(source, R.id.home_baby_zone_des_tv, "field 'mHomeBabyZoneDesTv'", TextView.class);
    target.mInvitationTipTv = Utils.findRequiredViewAsType(source, R.id.invitation_tip_tv, "field 'mInvitationTipTv'", TextView.class);
    target.mInvitationIconIv = Utils.findRequiredViewAsType(source, R.id.invitation_icon_iv, "field 'mInvitationIconIv'", ImageView.class);
    target.mInvitationBarLl = Utils.findRequiredViewAsType(source, R.id.invitation_bar_ll, "field 'mInvitationBarLl'", LinearLayout.class);
    target.mUploadStatusTv = Utils.findRequiredViewAsType(source, R.id.upload_status_tv, "field 'mUploadStatusTv'", TextView.class);
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'mUploadProgressBar'", ProgressBar.class);
    target.mUploadStatusBar = Utils.findRequiredViewAsType(source, R.id.upload_status_bar, "field 'mUploadStatusBar'", RelativeLayout.class);
    target.mUploadFailTryBtn = Utils.findRequiredViewAsType(source, R.id.upload_fail_try_btn, "field 'mUploadFailTryBtn'", TextView.class);
    target.mUploadStatusIv = Utils.findRequiredViewAsType(source, R.id.upload_status_iv, "field 'mUploadStatusIv'", ImageView.class);
    // The field mInviteFuncTv is bound to the invitation_reatives_tv id, the same view that the
    // holder's constructor and the fragment's initListener attach click listeners to.
    target.mInviteFuncTv = Utils.findRequiredViewAsType(source, R.id.invitation_reatives_tv, "field 'mInviteFuncTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeBabyCoverIv = null;
    target.mHomeBabyFunRv = null;
    target.mHomeBabyIconIv = null;
    target.mHomeBabyZoneNameTv = null;
    target.mHomeBabyZoneDesTv = null;
    target.mInvitationTipTv = null;
    target.mInvitationIconIv = null;
    target.mInvitationBarLl = null;
    target.mUploadStatusTv = null;
    target.mUploadProgressBar = null;
    target.mUploadStatusBar = null;
    target.mUploadFailTryBtn = null;
    target.mUploadStatusIv = null;
    target.mInviteFuncTv = null;

    // Clearing target lets the holder be collected and makes any later unbind fail the check
    // above.
    this.target = null;
  }
}
