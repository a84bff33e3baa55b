// Stand-in for LoopView (com.weigan.loopview, not served by any registry here): only the members this app calls.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * The framework's NumberPicker showing the items, looping from the last back to the first unless
 * setNotLoop was called. Turning it to another item reports that index.
 */
public class LoopView extends NumberPicker {
    private boolean mLoop = true;

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotLoop() {
        mLoop = false;
        setWrapSelectorWheel(false);
    }

    public void setItems(List<String> items) {
        // An empty list shows one blank item.
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        // NumberPicker does not lay itself out again when new items change its width.
        requestLayout();
        setWrapSelectorWheel(mLoop);
    }

    public void setInitPosition(int initPosition) {
        setValue(initPosition);
    }

    public void setListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }
}
