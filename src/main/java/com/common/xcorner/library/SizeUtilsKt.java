/*
 * Converts dp to pixels; the added 0.5 rounds on truncation, so 3 dp at density 1.5 gives 5.0.
 */
package com.common.xcorner.library;

import android.content.Context;

public class SizeUtilsKt {
    public static final float dip2px(Context context, float dpValue) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5F;
    }

}
