/*
 * Connects the publish screen's views to PublishDynamicActivity with Butter Knife. Fourteen
 * activity fields are filled from the layout, and seven views get a debounced click listener that
 * forwards to the activity's single onViewClicked(View). Each clickable view is also kept in a
 * private field of this binding so unbind can detach its listener. The constructor must run on the
 * UI thread with a root view that holds every one of these ids, since each lookup is required.
 * unbind undoes everything and may run only once.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import io.github.rockerhieu.emojicon.EmojiconEditText;

public class PublishDynamicActivity_ViewBinding<T extends PublishDynamicActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here as well as on the target, so unbind can still reach them to
   * remove listeners. publishDiaryTagLlView has no matching field on the activity at all.
   */
  private View publishDiaryDelIvView;

  private View publishDelRecordRlView;

  private View publishWhoCanSeeRlView;

  private View publishSyncToRlView;

  private View publishLocationRlView;

  private View publishTimeRlView;

  private View publishDiaryTagLlView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These four views need only a field and no listener, so one typed lookup is enough.
    target.mPublishInputEt = Utils.findRequiredViewAsType(source, R.id.publish_input_et, "field 'mPublishInputEt'", EmojiconEditText.class);
    target.mPublishMediaSetRv = Utils.findRequiredViewAsType(source, R.id.publish_media_set_rv, "field 'mPublishMediaSetRv'", RecyclerView.class);
    target.mPublishDiaryTagIv = Utils.findRequiredViewAsType(source, R.id.publish_diary_tag_iv, "field 'mPublishDiaryTagIv'", ImageView.class);
    target.mPublishDiaryTagTextTv = Utils.findRequiredViewAsType(source, R.id.publish_diary_tag_text_tv, "field 'mPublishDiaryTagTextTv'", TextView.class);
    // view is reused for each clickable lookup. findRequiredView fetches it untyped, castView then
    // checks its type for the activity field, and the same object receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.publish_diary_del_iv, "field 'mPublishDiaryDelIv' and method 'onViewClicked'");
    target.mPublishDiaryDelIv = Utils.castView(view, R.id.publish_diary_del_iv, "field 'mPublishDiaryDelIv'", ImageView.class);
    publishDiaryDelIvView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once. Every listener passes the clicked view, so the activity must tell the
    // seven views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPublishWhoCanSeeTv = Utils.findRequiredViewAsType(source, R.id.publish_who_can_see_tv, "field 'mPublishWhoCanSeeTv'", TextView.class);
    target.mPublishLocationTv = Utils.findRequiredViewAsType(source, R.id.publish_location_tv, "field 'mPublishLocationTv'", TextView.class);
    target.mPublishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time_tv, "field 'mPublishTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_del_record_rl, "field 'mPublishDelRecordRl' and method 'onViewClicked'");
    target.mPublishDelRecordRl = Utils.castView(view, R.id.publish_del_record_rl, "field 'mPublishDelRecordRl'", RelativeLayout.class);
    publishDelRecordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_who_can_see_rl, "field 'mPublishWhoCanSeeRl' and method 'onViewClicked'");
    target.mPublishWhoCanSeeRl = Utils.castView(view, R.id.publish_who_can_see_rl, "field 'mPublishWhoCanSeeRl'", RelativeLayout.class);
    publishWhoCanSeeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_sync_to_rl, "field 'mPublishSyncToRl' and method 'onViewClicked'");
    target.mPublishSyncToRl = Utils.castView(view, R.id.publish_sync_to_rl, "field 'mPublishSyncToRl'", RelativeLayout.class);
    publishSyncToRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Unlike the sync row before it, the sync list gets no click listener here.
    target.mPublishSyncToRv = Utils.findRequiredViewAsType(source, R.id.publish_sync_to_rv, "field 'mPublishSyncToRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publish_location_rl, "field 'mPublishLocationRl' and method 'onViewClicked'");
    target.mPublishLocationRl = Utils.castView(view, R.id.publish_location_rl, "field 'mPublishLocationRl'", RelativeLayout.class);
    publishLocationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_time_rl, "field 'mPublishTimeRl' and method 'onViewClicked'");
    target.mPublishTimeRl = Utils.castView(view, R.id.publish_time_rl, "field 'mPublishTimeRl'", RelativeLayout.class);
    publishTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is looked up untyped and never stored on the activity, so the description names
    // only the method. A missing id still throws.
    view = Utils.findRequiredView(source, R.id.publish_diary_tag_ll, "method 'onViewClicked'");
    publishDiaryTagLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of reaching the listener fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views, so they can be collected
    // with the layout.
    target.mPublishInputEt = null;
    target.mPublishMediaSetRv = null;
    target.mPublishDiaryTagIv = null;
    target.mPublishDiaryTagTextTv = null;
    target.mPublishDiaryDelIv = null;
    target.mPublishWhoCanSeeTv = null;
    target.mPublishLocationTv = null;
    target.mPublishTimeTv = null;
    target.mPublishDelRecordRl = null;
    target.mPublishWhoCanSeeRl = null;
    target.mPublishSyncToRl = null;
    target.mPublishSyncToRv = null;
    target.mPublishLocationRl = null;
    target.mPublishTimeRl = null;

    // Each listener is removed before its reference is dropped. Reversing the order would throw a
    // NullPointerException, and skipping the removal would leave the anonymous listener holding
    // the activity through its captured target.
    publishDiaryDelIvView.setOnClickListener(null);
    publishDiaryDelIvView = null;
    publishDelRecordRlView.setOnClickListener(null);
    publishDelRecordRlView = null;
    publishWhoCanSeeRlView.setOnClickListener(null);
    publishWhoCanSeeRlView = null;
    publishSyncToRlView.setOnClickListener(null);
    publishSyncToRlView = null;
    publishLocationRlView.setOnClickListener(null);
    publishLocationRlView = null;
    publishTimeRlView.setOnClickListener(null);
    publishTimeRlView = null;
    publishDiaryTagLlView.setOnClickListener(null);
    publishDiaryTagLlView = null;

    // Clearing target last marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
