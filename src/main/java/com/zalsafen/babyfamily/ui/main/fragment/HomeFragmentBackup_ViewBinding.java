/*
 * Sets the FrameLayout field mContentLayout of a HomeFragmentBackup from the fragment's view and
 * clears it in unbind.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class HomeFragmentBackup_ViewBinding<T extends HomeFragmentBackup> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentBackup_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, when content_layout is missing or is not a FrameLayout.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLayout = null;

    // Releases the fragment so the binding no longer holds it.
    this.target = null;
  }
}
