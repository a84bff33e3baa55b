/*
 * Every constructor leads to the three-argument one, so a view made in code or from XML inflates
 * its content and runs the four IViewInit steps once.
 */
package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lib.baseui.ui.view.IViewInit;

/**
 * A LinearLayout that inflates getContentViewRsId() into itself, then runs init, initView,
 * initListener and setViewsValue, as the screens do.
 */
public abstract class BaseLinearLayout extends LinearLayout implements IViewInit {

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hooks run inside the super constructor chain, so a subclass's own field initializers
        // have not run yet when they are called. With attachToRoot true, the layout's views become
        // children of this layout.
        LayoutInflater.from(context).inflate(getContentViewRsId(), this, true);
        init();
        initView();
        initListener();
        setViewsValue();
    }
}
