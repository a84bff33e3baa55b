/*
 * Hooks a rounding strategy needs: around child drawing, on layout, on radius change.
 */
package com.common.xcorner.library;

import android.graphics.Canvas;

public interface IRoundViewPolicy {
    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);

    void setCornerRadius(float level);

    void onLayout(int l, int t, int r, int b);
}
