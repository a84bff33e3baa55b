/*
 * Butter Knife view binding for TransferActivity. The constructor finds the desc and recyclerView
 * views in the source view and assigns them to the target's fields. findRequiredViewAsType reports
 * an error if either view is missing or has the wrong type. unbind nulls those fields and drops
 * the target.
 */
package com.zalsafen.babyfamily.ui.baby.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.widget.IRecyclerView;

public class TransferActivity_ViewBinding<T extends TransferActivity> implements Unbinder {

    protected T target;

    @UiThread
    public TransferActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", IRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDesc = null;
        target.mRecyclerView = null;

        // Clearing the target makes any second unbind call throw IllegalStateException.
        this.target = null;
    }

}
