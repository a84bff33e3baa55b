/*
 * Connects DisplayPicActivity's recycler and its two buttons to views inside the given layout
 * root, and sends clicks on both buttons to the same onViewClicked, which tells them apart by view
 * id. Each required lookup throws if its view is missing from the root. unbind clears the three
 * fields and removes both listeners, and may run only once.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class DisplayPicActivity_ViewBinding<T extends DisplayPicActivity> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept so that unbind can remove their listeners.
   */
  private View view2131297003;

  private View view2131296585;

  @UiThread
  public DisplayPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pre_func_view, "field 'mPreFuncView' and method 'onViewClicked'");
    target.mPreFuncView = Utils.castView(view, R.id.pre_func_view, "field 'mPreFuncView'", TextView.class);
    view2131297003 = view;
    // Clicks on either button go through a debouncing listener before reaching onViewClicked, so
    // rapid repeats are not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_func_view, "field 'mFinishFuncView' and method 'onViewClicked'");
    target.mFinishFuncView = Utils.castView(view, R.id.finish_func_view, "field 'mFinishFuncView'", TextView.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPreFuncView = null;
    target.mFinishFuncView = null;

    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;

  }
}
