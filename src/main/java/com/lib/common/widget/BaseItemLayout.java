/*
 * Inflates one shared row layout into a vertical LinearLayout, keeps its child views in public
 * fields, then applies the CommonItemLayout attributes from XML. Subclasses call this constructor
 * first and only then change visibility or text on those fields.
 */
package com.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.babyfamily.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A list row (icon, title, right text, avatar, switch, arrow, divider) shared by the settings,
 * profile and "mine" rows, configured from the CommonItemLayout attributes.
 */
class BaseItemLayout extends LinearLayout {
    public ImageView iv_icon;
    public TextView tv_title;
    public TextView tv_right;
    public CircleImageView civ_head;
    public SwitchButton switchButton;
    public ImageView iv_right_img;

    BaseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The super constructor has already applied any android:background from XML, so the
        // default drawable is set only when the row was given none.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.lib_common_item_bg);
        }
        inflate(context, R.layout.lib_common_item_layout, this);
        iv_icon = findViewById(R.id.lib_common_iv_icon);
        tv_title = findViewById(R.id.lib_common_tv_title);
        tv_right = findViewById(R.id.lib_common_tv_right);
        civ_head = findViewById(R.id.lib_common_civ_head);
        switchButton = findViewById(R.id.lib_common_switch);
        iv_right_img = findViewById(R.id.lib_common_iv_arrow);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        int icon = a.getResourceId(R.styleable.CommonItemLayout_cil_icon, 0);
        // Resource id 0 means cil_icon was absent; the icon then keeps the visibility the inflated
        // layout gives it.
        if (icon != 0) {
            iv_icon.setImageResource(icon);
            iv_icon.setVisibility(VISIBLE);
        }
        tv_title.setText(a.getString(R.styleable.CommonItemLayout_cil_text));
        tv_right.setText(a.getString(R.styleable.CommonItemLayout_cil_right_text));
        boolean showSwitch = a.getBoolean(R.styleable.CommonItemLayout_cil_show_switch, false);
        switchButton.setVisibility(showSwitch ? VISIBLE : GONE);
        // The arrow's default is the opposite of the switch. With cil_show_switch true and no
        // cil_show_arrow, the arrow is GONE; with neither attribute, the arrow is VISIBLE and the
        // switch GONE.
        iv_right_img.setVisibility(a.getBoolean(R.styleable.CommonItemLayout_cil_show_arrow, !showSwitch) ? VISIBLE : GONE);
        findViewById(R.id.lib_common_line).setVisibility(a.getBoolean(R.styleable.CommonItemLayout_cil_show_line, true) ? VISIBLE : GONE);
        // Recycle only after the last attribute read, because the TypedArray must not be used
        // afterwards.
        a.recycle();
    }
}
