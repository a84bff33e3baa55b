/*
 * Binds InputInviteCodeActivity's five view fields from a source view and sends clicks on the
 * paste view to target.onClick. unbind clears each field and the paste listener. It throws
 * IllegalStateException if called again after target was cleared.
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

public class InputInviteCodeActivity_ViewBinding<T extends InputInviteCodeActivity> implements Unbinder {
    protected T target;

    private View view2131296971;

    @UiThread
    public InputInviteCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMaby = Utils.findRequiredViewAsType(source, R.id.maby, "field 'mMaby'", TextView.class);
        // The paste view is looked up once and used both as the mPaste field and as the click
        // source, so the field and the listener refer to the same view.
        View view = Utils.findRequiredView(source, R.id.paste, "field 'mPaste' and method 'onClick'");
        // castView throws, naming mPaste, if the view found under R.id.paste is not a TextView.
        target.mPaste = Utils.castView(view, R.id.paste, "field 'mPaste'", TextView.class);
        view2131296971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
        // mMaybys is bound as a plain View, so no type check is made for it.
        target.mMaybys = Utils.findRequiredView(source, R.id.mabys, "field 'mMaybys'");
        target.mSubmmitFuncLayout = Utils.findRequiredViewAsType(source, R.id.submmit_func_layout, "field 'mSubmmitFuncLayout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMaby = null;
        target.mPaste = null;
        target.mInputEt = null;
        target.mMaybys = null;
        target.mSubmmitFuncLayout = null;

        // Removing the listener makes the paste view drop the anonymous listener, which holds a
        // reference to the activity.
        view2131296971.setOnClickListener(null);
        view2131296971 = null;

        this.target = null;
    }
}
