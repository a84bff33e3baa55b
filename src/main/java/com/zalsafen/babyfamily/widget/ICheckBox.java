package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A selectable label (one relation choice; its background shows the selected state); label_id
 * is the id of the relation it shows.
 */
public class ICheckBox extends TextView {
    public String label_id;

    public ICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
