package com.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Settings row: title, right text (state or value), optional switch, arrow.
 */
public class SetItemLayout extends BaseItemLayout {

    public SetItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTvRight(String text) {
        tv_right.setText(text);
    }
}
