/*
 * Keeps one rect, one rounded path and one DST_IN paint that the draw hooks share. onLayout sizes
 * the rect to the container, and both onLayout and setCornerRadius rebuild the path, so the mask
 * follows size and radius changes. The two hooks must run as a pair on the same canvas, because
 * the saveLayer in one is undone by the restore in the other.
 */
package com.common.xcorner.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 原理：在绘制儿子之前save保存当前绘图画布的状态，然后在儿子绘制完毕之后，
 *  用设置了混合模式(DST_IN)的圆角path绘制，再restore恢复画布
 */
public final class GeneralRoundView18Policy extends AbsRoundViewPolicy {
    private Paint mPaint;
    private Path mPath;
    private RectF mRectF;

    @Override
    public void beforeDispatchDraw(@Nullable Canvas canvas) {
        if(canvas!=null) {
            // The layer is bounded by mRectF, which stays empty until the first onLayout.
            canvas.saveLayer(this.mRectF, null, Canvas.ALL_SAVE_FLAG);
        }
    }

    @Override
    public void afterDispatchDraw(@Nullable Canvas canvas) {
        if(canvas!=null) {
            // DST_IN keeps the layer's pixels only where the path covers them, so everything
            // outside the rounded rectangle ends up transparent.
            canvas.drawPath(this.mPath, this.mPaint);
        }

        if(canvas!=null) {
            canvas.restore();
        }

    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {
        this.mRectF.set(0.0F, 0.0F, (float)this.getMContainer().getWidth(), (float)this.getMContainer().getHeight());
        this.resetRoundPath();
    }

    private final void initViewData() {
        this.mRectF = new RectF();
        this.mPaint = new Paint(5);
        this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.mPath = new Path();
    }

    private final void resetRoundPath() {
        this.mPath.reset();
        // Uses the same radius for x and y. For example, a 100x40 rect with radius 20 turns both
        // short sides into full semicircles.
        this.mPath.addRoundRect(this.mRectF, this.getMCornerRadius(), this.getMCornerRadius(), Path.Direction.CW);
    }

    @Override
    public void setCornerRadius(float level) {
        this.setMCornerRadius(level);
        this.resetRoundPath();
    }

    public GeneralRoundView18Policy(View container, Context context, @Nullable AttributeSet attrs, int[] styleableRes, int cornerRadiusRes) {
        super(container, context, attrs, styleableRes, cornerRadiusRes);
        this.initViewData();
    }
}
