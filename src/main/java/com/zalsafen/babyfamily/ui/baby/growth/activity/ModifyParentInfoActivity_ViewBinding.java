/*
 * Uses ButterKnife to bind ModifyParentInfoActivity's four SettingItem rows to its fields and send
 * each row's clicks to its onClick. The constructor looks up each required view by id, casts it,
 * stores it and attaches a debouncing listener. unbind undoes all of this.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavel.user.center.main.widget.SettingItem;
import com.zalsafen.babyfamily.R;

public class ModifyParentInfoActivity_ViewBinding<T extends ModifyParentInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These keep the bound views so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View silItem1View;

  private View silItem2View;

  private View silItem3View;

  private View silItem4View;

  @UiThread
  public ModifyParentInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using this text to name the
    // field and method it was meant for.
    view = Utils.findRequiredView(source, R.id.sil_item1, "field 'mSilItem1' and method 'onClick'");
    target.mSilItem1 = Utils.castView(view, R.id.sil_item1, "field 'mSilItem1'", SettingItem.class);
    silItem1View = view;
    // DebouncingOnClickListener holds back rapid repeated clicks before calling target.onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sil_item2, "field 'mSilItem2' and method 'onClick'");
    target.mSilItem2 = Utils.castView(view, R.id.sil_item2, "field 'mSilItem2'", SettingItem.class);
    silItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sil_item3, "field 'mSilItem3' and method 'onClick'");
    target.mSilItem3 = Utils.castView(view, R.id.sil_item3, "field 'mSilItem3'", SettingItem.class);
    silItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sil_item4, "field 'mSilItem4' and method 'onClick'");
    target.mSilItem4 = Utils.castView(view, R.id.sil_item4, "field 'mSilItem4'", SettingItem.class);
    silItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled at the end, so a second unbind throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSilItem1 = null;
    target.mSilItem2 = null;
    target.mSilItem3 = null;
    target.mSilItem4 = null;

    // Removing each listener drops its reference to the target, so the views no longer keep the
    // activity reachable.
    silItem1View.setOnClickListener(null);
    silItem1View = null;
    silItem2View.setOnClickListener(null);
    silItem2View = null;
    silItem3View.setOnClickListener(null);
    silItem3View = null;
    silItem4View.setOnClickListener(null);
    silItem4View = null;

    this.target = null;
  }
}
