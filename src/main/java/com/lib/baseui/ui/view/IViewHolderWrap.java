package com.lib.baseui.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Chainable setters on the views below a root, found by id. T is bounded by IViewHolderWrap so
 * that chains keep working on the raw type.
 */
public interface IViewHolderWrap<T extends IViewHolderWrap> {

    <V extends View> V findViewById(View container, int viewId);

    T setText(int viewId, int strId);

    T setText(int viewId, String text);

    /** color is a colour value, not a resource id */
    T setTextColor(int viewId, int color);

    T setOnClickListener(int viewId, View.OnClickListener listener);

    T setBackground(int viewId, int resId);

    T setBackground(int viewId, Drawable drawable);

    T setImageResource(int viewId, int resId);

    T setImageBitmap(int viewId, Bitmap bitmap);

    T setImageDrawable(int viewId, Drawable drawable);

    T setImageWithUrl(int viewId, String url);

    T setViewVisible(int viewId, int visibility);
}
