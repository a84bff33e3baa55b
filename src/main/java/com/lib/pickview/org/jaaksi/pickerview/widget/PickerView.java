package com.lib.pickview.org.jaaksi.pickerview.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * One column of a picker, over the framework's NumberPicker. The picker tags each column with its
 * type.
 */
public class PickerView extends NumberPicker {

    public PickerView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * centerColor for the selected row, outColor for the rows around it (Android 10 and later;
     * before, only the selected row takes its color).
     */
    public void setColor(int centerColor, int outColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(outColor);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(centerColor);
            }
        }
    }

    /**
     * Whether scrolling past the last value goes on from the first.
     */
    public void setIsCirculation(boolean circulation) {
        setWrapSelectorWheel(circulation);
    }
}
