/*
 * Builds a background drawable that switches between two drawable resources on the selected state.
 */
package com.teltavel.login.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

public class SelectorUtil {

    /**
     * A drawable showing selectedRes while its view is selected and normalRes otherwise.
     */
    public static Drawable setbg(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedRes));
        // StateListDrawable uses the first matching state, and the empty state matches every view,
        // so it has to be added last.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }
}
