/*
 * Binds the six view fields of MediaDetailActivity from a root view, routes clicks on the back,
 * more and message buttons to onViewClicked, and undoes all of this in unbind(). Every lookup is
 * required, so a layout without one of the ids fails here with the quoted field name in the error.
 * The three clickable views are kept in their own fields so that unbind() can remove their
 * listeners after the target's fields are cleared.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class MediaDetailActivity_ViewBinding<T extends MediaDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  protected T target;

  private View msgBtnView;

  private View moreBtnView;

  private View backBtnView;

  @UiThread
  public MediaDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mBottomFuncLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomFuncLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.media_navigation_msg_btn, "field 'mNavigationMsgTv' and method 'onViewClicked'");
    target.mNavigationMsgTv = Utils.castView(view, R.id.media_navigation_msg_btn, "field 'mNavigationMsgTv'", ImageButton.class);
    msgBtnView = view;
    // The debouncing listener keeps a burst of rapid taps from calling onViewClicked again before
    // the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_navigation_more_btn, "field 'mMediaNavigationMoreBtn' and method 'onViewClicked'");
    target.mMediaNavigationMoreBtn = Utils.castView(view, R.id.media_navigation_more_btn, "field 'mMediaNavigationMoreBtn'", ImageButton.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNavigationTitleTv = Utils.findRequiredViewAsType(source, R.id.media_navigation_title_tv, "field 'mNavigationTitleTv'", TextView.class);
    target.mPreFuncView = Utils.findRequiredViewAsType(source, R.id.pre_func_view, "field 'mPreFuncView'", RecyclerView.class);
    target.mMediaViewPager = Utils.findRequiredViewAsType(source, R.id.media_view_pager, "field 'mMediaViewPager'", ViewPager.class);
    // The back button is bound for clicks only, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.media_navigation_back_btn, "method 'onViewClicked'");
    backBtnView = view;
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
    // A second unbind() fails here instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomFuncLayout = null;
    target.mNavigationMsgTv = null;
    target.mMediaNavigationMoreBtn = null;
    target.mNavigationTitleTv = null;
    target.mPreFuncView = null;
    target.mMediaViewPager = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbinding.
    msgBtnView.setOnClickListener(null);
    msgBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
