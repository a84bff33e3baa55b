/*
 * Inflates the title bar into this RelativeLayout and keeps the title and right icon views in
 * public fields for callers to change. The ctl_text and ctl_right_icon attributes fill them.
 */
package com.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsafen.babyfamily.R;

/**
 * Title bar of a main tab: centred title and a right icon button (id iv_right).
 */
public class CommonTitleLayout extends RelativeLayout {
    public TextView tv_title;
    public ImageView iv_right;

    public CommonTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lib_common_title_layout, this);
        tv_title = findViewById(R.id.lib_common_tv_title);
        iv_right = findViewById(R.id.iv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleLayout);
        tv_title.setText(a.getString(R.styleable.CommonTitleLayout_ctl_text));
        // 0 means ctl_right_icon was absent, so the image view keeps whatever the inflated layout
        // gives it.
        int icon = a.getResourceId(R.styleable.CommonTitleLayout_ctl_right_icon, 0);
        if (icon != 0) {
            iv_right.setImageResource(icon);
        }
        a.recycle();
    }
}
