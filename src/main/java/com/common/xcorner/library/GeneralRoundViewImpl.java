/*
 * Chooses one rounding policy when the object is built, based on the running Android version, and
 * passes every later call to it unchanged. The hosting view only holds this object and calls it
 * from its draw, layout and radius hooks.
 */
package com.common.xcorner.library;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * What the GeneralRound views delegate to: outline clipping from Android 5.0, a DST_IN path
 * before.
 */
public class GeneralRoundViewImpl {
    private final IRoundViewPolicy mPolicy;

    public GeneralRoundViewImpl(View container, Context context, AttributeSet attrs, int[] styleable, int cornerRadiusIndex) {
        // API 21 (LOLLIPOP) and up get the 21 policy; anything older gets the 18 one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPolicy = new GeneralRoundView21Policy(container, context, attrs, styleable, cornerRadiusIndex);
        } else {
            mPolicy = new GeneralRoundView18Policy(container, context, attrs, styleable, cornerRadiusIndex);
        }
    }

    public void beforeDispatchDraw(Canvas canvas) {
        mPolicy.beforeDispatchDraw(canvas);
    }

    public void afterDispatchDraw(Canvas canvas) {
        mPolicy.afterDispatchDraw(canvas);
    }

    public void setCornerRadius(float cornerRadius) {
        mPolicy.setCornerRadius(cornerRadius);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The changed flag is dropped, so the policy receives the bounds on every layout pass.
        mPolicy.onLayout(left, top, right, bottom);
    }
}
