/*
 * Rounds a container with the platform outline instead of offscreen drawing. Clipping to the
 * outline is turned on before the children draw. After they draw, a provider is installed that
 * reports a rounded rectangle of the container's current size and radius.
 */
package com.common.xcorner.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class GeneralRoundView21Policy extends AbsRoundViewPolicy {
    @Override
    @TargetApi(21)
    public void beforeDispatchDraw(@Nullable Canvas canvas) {
        this.getMContainer().setClipToOutline(true);
    }

    @Override
    @TargetApi(21)
    public void afterDispatchDraw(@Nullable Canvas canvas) {
        // A new provider is installed on every draw. It reads the width, height and radius each
        // time the outline is queried instead of capturing them.
        this.getMContainer().setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View container, Outline outline) {
                outline.setRoundRect(0, 0, GeneralRoundView21Policy.this.getMContainer().getWidth(), GeneralRoundView21Policy.this.getMContainer().getHeight(), GeneralRoundView21Policy.this.getMCornerRadius());
            }
        });
    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {
    }

    public GeneralRoundView21Policy(View container, Context context, @Nullable AttributeSet attrs, int[] styleableRes, int cornerRadiusRes) {
        super(container, context, attrs, styleableRes, cornerRadiusRes);
    }
}
