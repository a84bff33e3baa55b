/*
 * A RelativeLayout that routes layout, drawing and radius changes to a GeneralRoundViewImpl so its
 * children appear inside rounded corners. Every constructor calls super and then init, creating
 * the helper before the first onLayout or dispatchDraw. The helper's beforeDispatchDraw runs
 * before the children are drawn and afterDispatchDraw runs after them, both on the same canvas.
 */
package com.common.xcorner.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public final class GeneralRoundRelativeLayout extends RelativeLayout implements IRoundView {
    private GeneralRoundViewImpl generalRoundViewImpl;

    @SuppressWarnings({"NullableProblems", "UnusedDeclaration"})
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called after super so the helper works from this pass's laid-out size.
        generalRoundViewImpl.onLayout(changed, left, top, right, bottom);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        generalRoundViewImpl.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        generalRoundViewImpl.afterDispatchDraw(canvas);
    }

    private final void init(View container, Context context, AttributeSet attrs) {
        // Reads the corner radius from the GeneralRoundRelativeLayout styleable's corner_radius
        // attribute.
        generalRoundViewImpl = new GeneralRoundViewImpl(container, context, attrs, R.styleable.GeneralRoundRelativeLayout, R.styleable.GeneralRoundRelativeLayout_corner_radius);
    }

    /**
     * As setXXX() method, this method can also be called by java code.
     */
    @Override
    public void setCornerRadius(float level) {
        generalRoundViewImpl.setCornerRadius(level);
    }

    public GeneralRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(this, context, attrs);
    }

    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(this, context, attrs);
    }

    /**
     * Uses the four-argument RelativeLayout constructor, which is available from API 21.
     */
    @TargetApi(21)
    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(this, context, attrs);
    }
}
