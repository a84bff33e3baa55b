package com.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Profile avatar row: title, round avatar, edit arrow.
 */
public class PersonInfoHeadLayout extends BaseItemLayout {

    public PersonInfoHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        civ_head.setVisibility(VISIBLE);
        tv_right.setVisibility(GONE);
    }
}
