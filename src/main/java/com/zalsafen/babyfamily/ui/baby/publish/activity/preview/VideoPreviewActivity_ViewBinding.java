/*
 * Connects VideoPreviewActivity's annotated fields and click handler to the views in the given
 * source view, and undoes that in unbind. The constructor fills each field by id, routes both
 * navigation buttons to onViewClicked, and keeps those two views so unbind can remove their
 * listeners. Unbind nulls every field and the target, so a second call fails at once.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.widget.video.CustomJzvdStd;

public class VideoPreviewActivity_ViewBinding<T extends VideoPreviewActivity> implements Unbinder {
  protected T target;

  private View backBtnView;

  private View moreBtnView;

  @UiThread
  public VideoPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is a required one, so a missing id or wrong view type in the layout fails here
    // when the binding is created.
    target.mMediaVideoJz = Utils.findRequiredViewAsType(source, R.id.media_video_jz, "field 'mMediaVideoJz'", CustomJzvdStd.class);
    View view;
    view = Utils.findRequiredView(source, R.id.media_navigation_back_btn, "field 'mMediaNavigationBackBtn' and method 'onViewClicked'");
    target.mMediaNavigationBackBtn = Utils.castView(view, R.id.media_navigation_back_btn, "field 'mMediaNavigationBackBtn'", ImageButton.class);
    backBtnView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // cannot call finish or setResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMediaNavigationTitleTv = Utils.findRequiredViewAsType(source, R.id.media_navigation_title_tv, "field 'mMediaNavigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.media_navigation_more_btn, "field 'mMediaNavigationMoreBtn' and method 'onViewClicked'");
    target.mMediaNavigationMoreBtn = Utils.castView(view, R.id.media_navigation_more_btn, "field 'mMediaNavigationMoreBtn'", ImageButton.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMediaNavigationBar = Utils.findRequiredViewAsType(source, R.id.media_navigation_bar, "field 'mMediaNavigationBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so calling it again reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMediaVideoJz = null;
    target.mMediaNavigationBackBtn = null;
    target.mMediaNavigationTitleTv = null;
    target.mMediaNavigationMoreBtn = null;
    target.mMediaNavigationBar = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // anonymous listeners, which reference the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    this.target = null;
  }
}
