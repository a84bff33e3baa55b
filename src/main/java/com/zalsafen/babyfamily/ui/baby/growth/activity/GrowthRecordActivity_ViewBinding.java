/*
 * Looks up GrowthRecordActivity's tab strip and pager in a source view and assigns them to the
 * activity's fields. If either view is missing from the layout, the constructor throws and names
 * the field. unbind nulls both fields and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GrowthRecordActivity_ViewBinding<T extends GrowthRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GrowthRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mGrowthRecordMi = Utils.findRequiredViewAsType(source, R.id.growth_record_mi, "field 'mGrowthRecordMi'", MagicIndicator.class);
        target.mGrowthRecordPagerVp = Utils.findRequiredViewAsType(source, R.id.growth_record_pager_vp, "field 'mGrowthRecordPagerVp'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity must not use these fields after unbind, since both become null here.
        target.mGrowthRecordMi = null;
        target.mGrowthRecordPagerVp = null;

        this.target = null;
    }
}
