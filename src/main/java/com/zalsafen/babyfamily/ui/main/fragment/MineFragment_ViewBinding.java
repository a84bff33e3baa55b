/*
 * Finds each view that MineFragment marks with @BindView inside the given root view and assigns it
 * to the fragment's field, then clears those fields again in unbind. The constructor does every
 * lookup at once; findRequiredViewAsType fails when an id is missing or the view has the wrong
 * type, naming the quoted field in its message. unbind works only once, because it nulls target at
 * the end.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.common.widget.CommonMyItemLayout;
import com.lib.common.widget.CommonTitleLayout;
import com.zalsafen.babyfamily.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ctl_title = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctl_title'", CommonTitleLayout.class);
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    // mStatusBarView is declared as a plain View, so it uses findRequiredView with no type check.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    target.cml_add_baby = Utils.findRequiredViewAsType(source, R.id.cml_add_baby, "field 'cml_add_baby'", CommonMyItemLayout.class);
    target.cml_baby_coins = Utils.findRequiredViewAsType(source, R.id.cml_baby_coins, "field 'cml_baby_coins'", CommonMyItemLayout.class);
    target.cml_feedback = Utils.findRequiredViewAsType(source, R.id.cml_feedback, "field 'cml_feedback'", CommonMyItemLayout.class);
    target.cml_set = Utils.findRequiredViewAsType(source, R.id.cml_set, "field 'cml_set'", CommonMyItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctl_title = null;
    target.civ_head = null;
    target.tv_name = null;
    target.tv_age = null;
    target.mStatusBarView = null;
    target.llPersonal = null;
    target.cml_add_baby = null;
    target.cml_baby_coins = null;
    target.cml_feedback = null;
    target.cml_set = null;

    // Dropping the reference releases the fragment and marks this binding as cleared.
    this.target = null;
  }
}
