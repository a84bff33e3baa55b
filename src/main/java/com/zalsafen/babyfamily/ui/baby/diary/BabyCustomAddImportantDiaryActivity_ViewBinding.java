/*
 * Binds the views of a BabyCustomAddImportantDiaryActivity from a source view into the activity's
 * fields, wires one click handler, and clears all of it on unbind. The constructor looks up each
 * view by id and fails if a required one is missing. It keeps the delete-history button so that
 * unbind can detach that button's listener. Unbind may run only once, because a second call
 * throws.
 */
package com.zalsafen.babyfamily.ui.baby.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.zalsafen.babyfamily.R;

public class BabyCustomAddImportantDiaryActivity_ViewBinding<T extends BabyCustomAddImportantDiaryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this button.
   */
  private View searchDeleteHistoryBtnView;

  @UiThread
  public BabyCustomAddImportantDiaryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSearchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputEt'", EditText.class);
    target.mSearchHistoryLabelTv = Utils.findRequiredViewAsType(source, R.id.search_history_label_tv, "field 'mSearchHistoryLabelTv'", TextView.class);
    View view;
    // The button is looked up as a plain View first, so one reference serves both the typed field
    // and the listener below.
    view = Utils.findRequiredView(source, R.id.search_delete_history_btn, "field 'mSearchDeleteHistoryBtn' and method 'onViewClicked'");
    target.mSearchDeleteHistoryBtn = Utils.castView(view, R.id.search_delete_history_btn, "field 'mSearchDeleteHistoryBtn'", ImageButton.class);
    searchDeleteHistoryBtnView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards a click to the
    // activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchHistoryRecordTl = Utils.findRequiredViewAsType(source, R.id.search_history_record_tl, "field 'mSearchHistoryRecordTl'", TagContainerLayout.class);
    target.mSearchHistoryRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'mSearchHistoryRl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchInputEt = null;
    target.mSearchHistoryLabelTv = null;
    target.mSearchDeleteHistoryBtn = null;
    target.mSearchHistoryRecordTl = null;
    target.mSearchHistoryRl = null;

    // The listener is removed before the reference is dropped, so the detached button no longer
    // calls back into the activity.
    searchDeleteHistoryBtnView.setOnClickListener(null);
    searchDeleteHistoryBtnView = null;

    this.target = null;
  }
}
