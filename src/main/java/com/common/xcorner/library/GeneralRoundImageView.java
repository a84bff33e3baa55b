/*
 * An AppCompatImageView that hands rounded-corner drawing, layout updates and radius changes to a
 * GeneralRoundViewImpl built in init. The helper's before and after hooks surround
 * super.dispatchDraw. onLayout forwards to the helper only after the superclass has done its
 * layout.
 */
package com.common.xcorner.library;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GeneralRoundImageView extends AppCompatImageView implements IRoundView {
    private GeneralRoundViewImpl mGeneralRoundViewImpl;

    public GeneralRoundImageView(Context context) {
        // Casting null to AttributeSet selects the two-argument constructor, which runs init.
        this(context, (AttributeSet)null);
    }

    public GeneralRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(this, context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        this.mGeneralRoundViewImpl.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        this.mGeneralRoundViewImpl.afterDispatchDraw(canvas);
    }

    public GeneralRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(this, context, attrs);
    }

    @Override
    public void setCornerRadius(float level) {
        this.mGeneralRoundViewImpl.setCornerRadius(level);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.mGeneralRoundViewImpl.onLayout(changed, left, top, right, bottom);
    }

    private final void init(GeneralRoundImageView view, Context context, AttributeSet attrs) {
        // Uses the GeneralRoundImageView styleable and its corner_radius entry to read the radius.
        this.mGeneralRoundViewImpl = new GeneralRoundViewImpl(view, context, attrs, R.styleable.GeneralRoundImageView, R.styleable.GeneralRoundImageView_corner_radius);
    }
}
