/*
 * Connects BabyAuthorityActivity's annotated fields and click handlers to a view tree, and later
 * releases them. The constructor finds each required view in source and casts it into the matching
 * target field. It gives the three row containers debounced listeners that call onAdmin,
 * onAddrecord and onWatch, and keeps those rows so unbind can detach the listeners. unbind also
 * nulls every target field and drops the target, and it may run once per binding.
 */
package com.zalsafen.babyfamily.ui.baby.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;

/**
 * The type parameter lets a subclass of the activity reuse these bindings.
 */
public class BabyAuthorityActivity_ViewBinding<T extends BabyAuthorityActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null value marks the binding as cleared.
     */
    protected T target;

    /**
     * Held only so unbind can remove the listener set on this row in the constructor.
     */
    private View adminView;
    private View addrecordView;
    private View watchView;

    @UiThread
    public BabyAuthorityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.mItemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'mItemTimeTv'", TextView.class);
        target.mItemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'mItemTitleTv'", TextView.class);
        target.mItemSelectStatusIv = Utils.findRequiredViewAsType(source, R.id.item_select_status_iv, "field 'mItemSelectStatusIv'", ImageView.class);
        View view;
        // The row view is looked up once and serves both the field and the click handler, which is
        // why its description names both.
        view = Utils.findRequiredView(source, R.id.admin, "field 'mItemPicTimeRl' and method 'onAdmin'");
        target.mItemPicTimeRl = Utils.castView(view, R.id.admin, "field 'mItemPicTimeRl'", RelativeLayout.class);
        adminView = view;
        // DebouncingOnClickListener drops a click that follows too closely on an earlier one,
        // limiting rapid double taps on a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdmin();
            }
        });
        target.mItemTimeTv2 = Utils.findRequiredViewAsType(source, R.id.item_time_tv_2, "field 'mItemTimeTv2'", TextView.class);
        target.mItemTitleTv2 = Utils.findRequiredViewAsType(source, R.id.item_title_tv_2, "field 'mItemTitleTv2'", TextView.class);
        target.mItemSelectStatusIv2 = Utils.findRequiredViewAsType(source, R.id.item_select_status_iv_2, "field 'mItemSelectStatusIv2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.addrecord, "field 'mItemCurrentTimeRl' and method 'onAddrecord'");
        target.mItemCurrentTimeRl = Utils.castView(view, R.id.addrecord, "field 'mItemCurrentTimeRl'", RelativeLayout.class);
        addrecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddrecord();
            }
        });
        target.mItemTimeTv3 = Utils.findRequiredViewAsType(source, R.id.item_time_tv_3, "field 'mItemTimeTv3'", TextView.class);
        target.mItemTitleTv3 = Utils.findRequiredViewAsType(source, R.id.item_title_tv_3, "field 'mItemTitleTv3'", TextView.class);
        target.mItemSelectStatusIv3 = Utils.findRequiredViewAsType(source, R.id.item_select_status_iv_3, "field 'mItemSelectStatusIv3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.watch, "field 'mItemCustomTimeRl' and method 'onWatch'");
        target.mItemCustomTimeRl = Utils.castView(view, R.id.watch, "field 'mItemCustomTimeRl'", RelativeLayout.class);
        watchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWatch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemTimeTv = null;
        target.mItemTitleTv = null;
        target.mItemSelectStatusIv = null;
        target.mItemPicTimeRl = null;
        target.mItemTimeTv2 = null;
        target.mItemTitleTv2 = null;
        target.mItemSelectStatusIv2 = null;
        target.mItemCurrentTimeRl = null;
        target.mItemTimeTv3 = null;
        target.mItemTitleTv3 = null;
        target.mItemSelectStatusIv3 = null;
        target.mItemCustomTimeRl = null;
        // Detaching the listeners stops a later click from reaching handlers whose view fields
        // were just nulled.
        adminView.setOnClickListener(null);
        adminView = null;
        addrecordView.setOnClickListener(null);
        addrecordView = null;
        watchView.setOnClickListener(null);
        watchView = null;

        // Cleared last, since this field is the check made at the start of unbind.
        this.target = null;
    }
}
