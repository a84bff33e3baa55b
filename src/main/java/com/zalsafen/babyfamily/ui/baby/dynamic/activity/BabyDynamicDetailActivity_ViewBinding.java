/*
 * Binds the views of a dynamic-detail screen onto the activity's fields and routes clicks on three
 * of them to one handler. The constructor looks up each view by id inside source and casts it to
 * the field's type. For the send button, the video area and the sns button it also keeps the view
 * and installs a debouncing click listener that calls target.onViewClicked. unbind reverses this:
 * it nulls every bound field, detaches the three listeners and drops target, so it can succeed
 * only once per binding.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.widget.VerticalImageLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed on T so the same binding works for subclasses of the activity, whose inherited fields are
 * filled in the same way.
 */
public class BabyDynamicDetailActivity_ViewBinding<T extends BabyDynamicDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a repeated call.
   */
  protected T target;

  /**
   * Holds the send-comment button only so unbind can remove its click listener; the other two view
   * fields below serve the same purpose for the video area and the sns button.
   */
  private View view2131297108;

  private View view2131296788;

  private View view2131296768;

  @UiThread
  public BabyDynamicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description, naming
    // both the field and the click method, is what that failure reports.
    view = Utils.findRequiredView(source, R.id.send_comment_btn, "field 'mSendCommentBtn' and method 'onViewClicked'");
    // The cast reuses the view just found, so the field and the view that receives the listener
    // are the same object; a layout declaring a non-Button here fails the cast.
    target.mSendCommentBtn = Utils.castView(view, R.id.send_comment_btn, "field 'mSendCommentBtn'", Button.class);
    view2131297108 = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, which
    // keeps a double tap from sending a comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onViewClicked, so the activity must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and cast in
    // one call.
    target.mInputCommentEt = Utils.findRequiredViewAsType(source, R.id.input_comment_et, "field 'mInputCommentEt'", EditText.class);
    target.mInputCommentBar = Utils.findRequiredViewAsType(source, R.id.input_comment_bar, "field 'mInputCommentBar'", RelativeLayout.class);
    target.mItemHeightTv = Utils.findRequiredViewAsType(source, R.id.item_height_tv, "field 'mItemHeightTv'", TextView.class);
    target.mItemWeightTv = Utils.findRequiredViewAsType(source, R.id.item_weight_tv, "field 'mItemWeightTv'", TextView.class);
    target.mItemHeadCircumTv = Utils.findRequiredViewAsType(source, R.id.item_head_circum_tv, "field 'mItemHeadCircumTv'", TextView.class);
    target.mItemGrowthDesTv = Utils.findRequiredViewAsType(source, R.id.item_growth_des_tv, "field 'mItemGrowthDesTv'", TextView.class);
    target.mItemGrowthRecordLl = Utils.findRequiredViewAsType(source, R.id.item_growth_record_ll, "field 'mItemGrowthRecordLl'", LinearLayout.class);
    target.mItemTypeIconIv = Utils.findRequiredViewAsType(source, R.id.item_type_icon_iv, "field 'mItemTypeIconIv'", ImageView.class);
    target.mItemTypeDesTv = Utils.findRequiredViewAsType(source, R.id.item_type_des_tv, "field 'mItemTypeDesTv'", TextView.class);
    target.mItemTypeLl = Utils.findRequiredViewAsType(source, R.id.item_type_ll, "field 'mItemTypeLl'", LinearLayout.class);
    // The image grid is a custom VerticalImageLayout, so the layout must declare that class for
    // the cast to pass.
    target.mItemImageTableLl = Utils.findRequiredViewAsType(source, R.id.item_image_table_ll, "field 'mItemImageTableLl'", VerticalImageLayout.class);
    target.mItemVideoThumbIv = Utils.findRequiredViewAsType(source, R.id.item_video_thumb_iv, "field 'mItemVideoThumbIv'", ImageView.class);
    // Second clickable view: the field is typed RelativeLayout and its click goes to the same
    // handler as the send button.
    view = Utils.findRequiredView(source, R.id.item_video_rl, "field 'mItemVideoRl' and method 'onViewClicked'");
    target.mItemVideoRl = Utils.castView(view, R.id.item_video_rl, "field 'mItemVideoRl'", RelativeLayout.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'mItemTitleTv'", TextView.class);
    target.mItemRelationLl = Utils.findRequiredViewAsType(source, R.id.item_relation_ll, "field 'mItemRelationLl'", LinearLayout.class);
    target.mItemUploadDateTv = Utils.findRequiredViewAsType(source, R.id.item_upload_date_tv, "field 'mItemUploadDateTv'", TextView.class);
    // Third clickable view, bound as an ImageView rather than a Button.
    view = Utils.findRequiredView(source, R.id.item_sns_btn, "field 'mItemSnsBtn' and method 'onViewClicked'");
    target.mItemSnsBtn = Utils.castView(view, R.id.item_sns_btn, "field 'mItemSnsBtn'", ImageView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemThumbsUpRv = Utils.findRequiredViewAsType(source, R.id.item_thumbs_up_rv, "field 'mItemThumbsUpRv'", RecyclerView.class);
    target.mItemCommentRv = Utils.findRequiredViewAsType(source, R.id.item_comment_rv, "field 'mItemCommentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mItemPositionTv = Utils.findRequiredViewAsType(source, R.id.item_position_tv, "field 'mItemPositionTv'", TextView.class);
    target.mItemTimeLineSecret = Utils.findRequiredViewAsType(source, R.id.item_timeline_secret, "field 'mItemTimeLineSecret'", ImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSendCommentBtn = null;
    target.mInputCommentEt = null;
    target.mInputCommentBar = null;
    target.mItemHeightTv = null;
    target.mItemWeightTv = null;
    target.mItemHeadCircumTv = null;
    target.mItemGrowthDesTv = null;
    target.mItemGrowthRecordLl = null;
    target.mItemTypeIconIv = null;
    target.mItemTypeDesTv = null;
    target.mItemTypeLl = null;
    target.mItemImageTableLl = null;
    target.mItemVideoThumbIv = null;
    target.mItemVideoRl = null;
    target.mItemTitleTv = null;
    target.mItemRelationLl = null;
    target.mItemUploadDateTv = null;
    target.mItemSnsBtn = null;
    target.mItemThumbsUpRv = null;
    target.mItemCommentRv = null;
    target.mRefreshLayout = null;
    target.mItemPositionTv = null;
    target.mItemTimeLineSecret = null;
    target.mTipTv = null;

    // Removing each listener breaks the link from the view back to target, so the views no longer
    // keep the activity reachable.
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;

    // Cleared last so that a later unbind call fails at the guard above.
    this.target = null;
  }
}
