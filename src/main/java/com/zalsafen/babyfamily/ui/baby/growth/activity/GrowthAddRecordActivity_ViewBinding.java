/*
 * Binds GrowthAddRecordActivity's view fields from a source view and sends clicks on the
 * growth_time_ll row to target.onViewClicked. unbind undoes each of those steps. The constructor
 * runs on the UI thread once per binding. unbind works only once: a second call finds target null
 * and throws IllegalStateException.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

public class GrowthAddRecordActivity_ViewBinding<T extends GrowthAddRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener it installed. It is the only view this class
     * listens to.
     */
    private View view2131296624;

    @UiThread
    public GrowthAddRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mGrowthHeightEt = Utils.findRequiredViewAsType(source, R.id.growth_height_et, "field 'mGrowthHeightEt'", EditText.class);
        target.mGrowthWeightEt = Utils.findRequiredViewAsType(source, R.id.growth_weight_et, "field 'mGrowthWeightEt'", EditText.class);
        target.mGrowthHeadSizeEt = Utils.findRequiredViewAsType(source, R.id.growth_head_size_et, "field 'mGrowthHeadSizeEt'", EditText.class);
        target.mGrowthTimeTv = Utils.findRequiredViewAsType(source, R.id.growth_time_tv, "field 'mGrowthTimeTv'", TextView.class);
        target.mItemDelBtn = Utils.findRequiredViewAsType(source, R.id.item_del_btn, "field 'mItemDelBtn'", TextView.class);
        // findRequiredView throws, naming the method, if the layout lacks growth_time_ll. A
        // missing row therefore fails at bind time rather than on the first click.
        view2131296624 = Utils.findRequiredView(source, R.id.growth_time_ll, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view2131296624.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGrowthHeightEt = null;
        target.mGrowthWeightEt = null;
        target.mGrowthHeadSizeEt = null;
        target.mGrowthTimeTv = null;
        target.mItemDelBtn = null;

        // Clearing the listener first removes the anonymous listener's reference to target, so the
        // view no longer holds the activity after unbinding.
        view2131296624.setOnClickListener(null);
        view2131296624 = null;

        this.target = null;
    }
}
