/*
 * Wraps a LinearLayout so its children are drawn inside rounded corners, handing all drawing,
 * layout and radius changes to one GeneralRoundViewImpl. Each constructor creates the helper in
 * init after super returns. dispatchDraw places the children's drawing between the helper's before
 * and after hooks, so the helper must exist before the first layout or draw.
 */
package com.common.xcorner.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public final class GeneralRoundFrameLayout extends LinearLayout implements IRoundView {
    /**
     * Set by every constructor through init, which is why onLayout and dispatchDraw use it without
     * a null check.
     */
    private GeneralRoundViewImpl mGeneralRoundViewImpl;

    @SuppressWarnings({"NullableProblems", "UnusedDeclaration"})
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the superclass has positioned the children, so the helper works from this
        // pass's bounds.
        mGeneralRoundViewImpl.onLayout(changed, left, top, right, bottom);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        mGeneralRoundViewImpl.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        mGeneralRoundViewImpl.afterDispatchDraw(canvas);
    }

    private final void init(View container, Context context, @Nullable AttributeSet attrs) {
        // Reads the corner radius through the GeneralRoundRelativeLayout styleable attributes.
        mGeneralRoundViewImpl = new GeneralRoundViewImpl(container, context, attrs, R.styleable.GeneralRoundRelativeLayout, R.styleable.GeneralRoundRelativeLayout_corner_radius);
    }

    /**
     * As setXXX() method, this method can also be called by java code.
     */
    @Override
    public void setCornerRadius(float level) {
        mGeneralRoundViewImpl.setCornerRadius(level);
    }

    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(this, context, attrs);
    }

    public GeneralRoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(this, context, attrs);
    }

    @TargetApi(21)
    public GeneralRoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(this, context, attrs);
    }
}
