package com.common.xcorner.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the rounding policies: keeps the rounded view and the corner radius read from its
 * attributes (styleableRes, at index cornerRadiusRes; 0 when not given).
 */
public abstract class AbsRoundViewPolicy implements IRoundViewPolicy {
    private final View mContainer;
    private float mCornerRadius;

    public AbsRoundViewPolicy(View container, Context context, @Nullable AttributeSet attrs, int[] styleableRes, int cornerRadiusRes) {
        mContainer = container;
        TypedArray a = context.obtainStyledAttributes(attrs, styleableRes);
        mCornerRadius = a.getDimension(cornerRadiusRes, 0f);
        a.recycle();
    }

    public View getMContainer() {
        return mContainer;
    }

    public float getMCornerRadius() {
        return mCornerRadius;
    }

    /**
     * Also redraws the view with the new radius.
     */
    public void setMCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        mContainer.invalidate();
    }

    @Override
    public void setCornerRadius(float level) {
        setMCornerRadius(level);
    }
}
