/*
 * Binds SetNotificationActivity's package-private view fields to views in its layout, and clears
 * them again. The constructor looks up each id in the given source view and casts it to the
 * field's type. Utils.findRequiredViewAsType fails if a required view is missing or has another
 * type. unbind nulls every field and then its own target reference.
 */
package com.zalsafen.babyfamily.ui.my.set.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.common.widget.SetItemLayout;
import com.zalsafen.babyfamily.R;

public class SetNotificationActivity_ViewBinding<T extends SetNotificationActivity> implements Unbinder {
    /**
     * Held until unbind so the fields can be nulled; a null value afterwards marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public SetNotificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each id and type must match the activity's @BindView declarations; the quoted field name
        // is only used to label the error message.
        target.sil_item1 = Utils.findRequiredViewAsType(source, R.id.sil_item1, "field 'sil_item1'", SetItemLayout.class);
        target.sil_item2 = Utils.findRequiredViewAsType(source, R.id.sil_item2, "field 'sil_item2'", SetItemLayout.class);
        target.sil_item3 = Utils.findRequiredViewAsType(source, R.id.sil_item3, "field 'sil_item3'", SetItemLayout.class);
        target.sil_item4 = Utils.findRequiredViewAsType(source, R.id.sil_item4, "field 'sil_item4'", SetItemLayout.class);
        target.tv_open_notification = Utils.findRequiredViewAsType(source, R.id.tv_open_notification, "field 'tv_open_notification'", TextView.class);
        target.tv_go_set_notification = Utils.findRequiredViewAsType(source, R.id.tv_go_set_notification, "field 'tv_go_set_notification'", TextView.class);
        target.ll_go_set_notification = Utils.findRequiredViewAsType(source, R.id.ll_go_set_notification, "field 'll_go_set_notification'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sil_item1 = null;
        target.sil_item2 = null;
        target.sil_item3 = null;
        target.sil_item4 = null;
        target.tv_open_notification = null;
        target.tv_go_set_notification = null;
        target.ll_go_set_notification = null;

        this.target = null;
    }
}
