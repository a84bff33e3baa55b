/*
 * Fills BabyAlbumActivity's RecyclerView and SmartRefreshLayout fields from the root view through
 * Butter Knife, and clears them on unbind. Both lookups throw if the id is missing or the view has
 * another type, so the layout must hold both.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BabyAlbumActivity_ViewBinding<T extends BabyAlbumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BabyAlbumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // With target null, any later unbind hits the check above and throws.
    this.target = null;
  }
}
