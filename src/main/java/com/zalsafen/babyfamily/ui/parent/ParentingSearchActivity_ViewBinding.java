/*
 * Butter Knife binding for ParentingSearchActivity. The constructor looks up each bound field by
 * id in source, failing when a view is missing or has the wrong type. It also wires the two
 * clickable views to onViewClicked through debouncing listeners. unbind reverses all of this: it
 * nulls the fields, removes the listeners and drops the target, and a second unbind call throws.
 * source must already contain the activity's layout when the constructor runs.
 */
package com.zalsafen.babyfamily.ui.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.zalsafen.babyfamily.R;

public class ParentingSearchActivity_ViewBinding<T extends ParentingSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvClearContentView;

  private View deleteHistoryBtnView;

  @UiThread
  public ParentingSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchInputEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchInputEt'", EditText.class);
    target.mSearchHistoryLabelTv = Utils.findRequiredViewAsType(source, R.id.search_history_label_tv, "field 'mSearchHistoryLabelTv'", TextView.class);
    // findRequiredView throws IllegalStateException carrying this description when the id is not
    // found in source.
    view = Utils.findRequiredView(source, R.id.tv_cleal_content, "field 'tvClearContent' and method 'onViewClicked'");
    target.tvClearContent = Utils.castView(view, R.id.tv_cleal_content, "field 'tvClearContent'", TextView.class);
    tvClearContentView = view;
    // DebouncingOnClickListener shares one static enabled flag that is reset by a posted runnable.
    // A second click on any debounced view before that runnable runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_delete_history_btn, "field 'mSearchDeleteHistoryBtn' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageButton.
    target.mSearchDeleteHistoryBtn = Utils.castView(view, R.id.search_delete_history_btn, "field 'mSearchDeleteHistoryBtn'", ImageButton.class);
    deleteHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSearchHistoryRecordTl = Utils.findRequiredViewAsType(source, R.id.search_history_record_tl, "field 'mSearchHistoryRecordTl'", TagContainerLayout.class);
    target.mSearchHistoryRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'mSearchHistoryRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once. After the first call target is null and the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchInputEt = null;
    target.mSearchHistoryLabelTv = null;
    target.tvClearContent = null;
    target.tvNoRecord = null;
    target.mSearchDeleteHistoryBtn = null;
    target.mSearchHistoryRecordTl = null;
    target.mSearchHistoryRl = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    tvClearContentView.setOnClickListener(null);
    tvClearContentView = null;
    deleteHistoryBtnView.setOnClickListener(null);
    deleteHistoryBtnView = null;

    this.target = null;
  }
}
