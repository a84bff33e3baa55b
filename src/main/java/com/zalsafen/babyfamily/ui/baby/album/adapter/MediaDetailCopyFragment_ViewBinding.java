/*
 * Fills the video player and photo view fields of a MediaDetailCopyFragment by looking up their
 * ids in the source view, and nulls them again in unbind. Butter Knife's findRequiredViewAsType
 * throws if a view is missing or has the wrong type.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.luck.picture.lib.photoview.PhotoView;
import com.zalsafen.babyfamily.R;

public class MediaDetailCopyFragment_ViewBinding<T extends MediaDetailCopyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MediaDetailCopyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMediaVideoJz = Utils.findRequiredViewAsType(source, R.id.media_video_jz, "field 'mMediaVideoJz'", JzvdStd.class);
    target.mMediaPicPv = Utils.findRequiredViewAsType(source, R.id.media_pic_pv, "field 'mMediaPicPv'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaVideoJz = null;
    target.mMediaPicPv = null;
  }
}
