/*
 * Connects DiarySearchActivity's four view fields to views inside the given layout root, and sends
 * clicks on tv_cleal_content to onViewClicked. The views must already exist in the root, because
 * each required lookup throws if one is absent. unbind reverses the wiring and may run only once.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiarySearchActivity_ViewBinding<T extends DiarySearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View view2131297267;

  @UiThread
  public DiarySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cleal_content, "field 'mTvClealContent' and method 'onViewClicked'");
    target.mTvClealContent = Utils.castView(view, R.id.tv_cleal_content, "field 'mTvClealContent'", TextView.class);
    view2131297267 = view;
    // The debouncing listener stops rapid repeated clicks from reaching onViewClicked more than
    // once in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAlbumSearchRecordRv = Utils.findRequiredViewAsType(source, R.id.album_search_record_rv, "field 'mAlbumSearchRecordRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvClealContent = null;
    target.mRefreshLayout = null;
    target.mAlbumSearchRecordRv = null;

    view2131297267.setOnClickListener(null);
    view2131297267 = null;

  }
}
