/*
 * Binds ModifyRecordTimeActivity's view fields by id and wires its three rows to onViewClicked,
 * then undoes all of this in unbind. Every lookup is required, so the constructor needs a source
 * view that already holds the activity's layout. After unbind the activity's bound fields are
 * null, and unbind cannot be called again.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class ModifyRecordTimeActivity_ViewBinding<T extends ModifyRecordTimeActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked row views are kept only so that unbind can detach their click listeners.
   */
  private View view2131296756;

  private View view2131296712;

  private View view2131296713;

  @UiThread
  public ModifyRecordTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup. The description string names the field and method in the error raised if
    // the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.item_pic_time_rl, "field 'mItemPicTimeRl' and method 'onViewClicked'");
    target.mItemPicTimeRl = Utils.castView(view, R.id.item_pic_time_rl, "field 'mItemPicTimeRl'", RelativeLayout.class);
    view2131296756 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick second tap does not reach
    // onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemSelectStatusIv = Utils.findRequiredViewAsType(source, R.id.item_select_status_iv, "field 'mItemSelectStatusIv'", ImageView.class);
    target.mItemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'mItemTimeTv'", TextView.class);
    target.mItemSelectStatusIv2 = Utils.findRequiredViewAsType(source, R.id.item_select_status_iv_2, "field 'mItemSelectStatusIv2'", ImageView.class);
    target.mItemTimeTv2 = Utils.findRequiredViewAsType(source, R.id.item_time_tv_2, "field 'mItemTimeTv2'", TextView.class);
    target.mItemSelectStatusIv3 = Utils.findRequiredViewAsType(source, R.id.item_select_status_iv_3, "field 'mItemSelectStatusIv3'", ImageView.class);
    target.mItemTimeTv3 = Utils.findRequiredViewAsType(source, R.id.item_time_tv_3, "field 'mItemTimeTv3'", TextView.class);
    // The current-time and custom-time rows get only a listener; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.item_current_time_rl, "method 'onViewClicked'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_custom_time_rl, "method 'onViewClicked'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemPicTimeRl = null;
    target.mItemSelectStatusIv = null;
    target.mItemTimeTv = null;
    target.mItemSelectStatusIv2 = null;
    target.mItemTimeTv2 = null;
    target.mItemSelectStatusIv3 = null;
    target.mItemTimeTv3 = null;

    // Clearing the listeners stops the row views from holding the activity through their click
    // callbacks.
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;

    this.target = null;
  }
}
