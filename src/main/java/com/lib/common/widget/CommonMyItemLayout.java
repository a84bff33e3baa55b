package com.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Entry row of the "mine" page: icon, title, arrow.
 */
public class CommonMyItemLayout extends BaseItemLayout {

    public CommonMyItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
