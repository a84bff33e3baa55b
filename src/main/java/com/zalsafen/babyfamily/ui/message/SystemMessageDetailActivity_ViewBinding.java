/*
 * Butter Knife binder for SystemMessageDetailActivity: the constructor finds the time and
 * description TextViews in the source view and assigns them to the activity's fields, and unbind
 * clears both fields and the target reference.
 */
package com.zalsafen.babyfamily.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class SystemMessageDetailActivity_ViewBinding<T extends SystemMessageDetailActivity> implements Unbinder {

    protected T target;

    @UiThread
    public SystemMessageDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
        target.tv_item_desc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tv_item_desc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbind may run at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_item_time = null;
        target.tv_item_desc = null;

        this.target = null;
    }
}
