/*
 * Binds the album header's search box and top list into a BabyAlbumActivity.ViewHolder and clears
 * them again. The constructor looks both views up in the source view and fails if either is absent
 * or of the wrong type; unbind nulls them.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class BabyAlbumActivity$ViewHolder_ViewBinding<T extends BabyAlbumActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BabyAlbumActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mAlbumSearchBoxTv = Utils.findRequiredViewAsType(source, R.id.album_search_box_tv, "field 'mAlbumSearchBoxTv'", TextView.class);
    target.mAlbumTopRv = Utils.findRequiredViewAsType(source, R.id.album_top_rv, "field 'mAlbumTopRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlbumSearchBoxTv = null;
    target.mAlbumTopRv = null;

    this.target = null;
  }
}
