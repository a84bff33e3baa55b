// Stand-in for the app's copy of the "GuideView" mask overlay (not served by any registry here): only the members this app calls.
package com.blog.www.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-window layer in the background colour over the target view's window. With the
 * CIRCULAR shape it leaves a round hole over the target; without a shape it covers everything.
 * The custom guide view goes beside the target (Direction, then the offset in px; with no
 * direction at the layer's top left plus the offset); the second custom view goes over the
 * target, its top left at the target's, or its top right at the target's when it would pass the
 * layer's right edge. A tap anywhere calls the OnClickCallback; hide() takes the layer away.
 */
public class SupperGuideView extends FrameLayout {
    private View mTargetView;
    private View mCustomGuideView;
    private View mCustomGuideView2;
    private Direction mDirection;
    private MyShape mShape;
    private int mOffsetX;
    private int mOffsetY;
    private boolean mShown;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Rect mTarget = new Rect();

    /**
     * Where the custom guide view goes: BOTTOM below the target, centred on it; LEFT_BOTTOM below
     * it and left of it.
     */
    public enum Direction {
        BOTTOM, LEFT_BOTTOM
    }

    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView(SupperGuideView guideView);
    }

    private SupperGuideView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void show() {
        if (mShown) {
            return;
        }
        ((ViewGroup) mTargetView.getRootView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShown = true;
    }

    public void hide() {
        if (!mShown) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] self = new int[2];
        mTargetView.getLocationInWindow(target);
        getLocationInWindow(self);
        mTarget.set(target[0] - self[0], target[1] - self[1],
                target[0] - self[0] + mTargetView.getWidth(), target[1] - self[1] + mTargetView.getHeight());
        if (mCustomGuideView2 != null) {
            int w = mCustomGuideView2.getMeasuredWidth();
            place(mCustomGuideView2, mTarget.left + w > getWidth() ? mTarget.right - w : mTarget.left, mTarget.top);
        }
        if (mCustomGuideView != null) {
            int w = mCustomGuideView.getMeasuredWidth();
            int x = 0;
            int y = 0;
            if (mDirection == Direction.BOTTOM) {
                x = mTarget.centerX() - w / 2;
                y = mTarget.bottom;
            } else if (mDirection == Direction.LEFT_BOTTOM) {
                x = mTarget.left - w;
                y = mTarget.bottom;
            }
            place(mCustomGuideView, x + mOffsetX, y + mOffsetY);
        }
    }

    private static void place(View view, int x, int y) {
        view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mShape == MyShape.CIRCULAR) {
            mPath.addCircle(mTarget.exactCenterX(), mTarget.exactCenterY(),
                    (float) Math.hypot(mTarget.width(), mTarget.height()) / 2, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mPaint);
    }

    public static class Builder {
        private final SupperGuideView mView;

        public Builder(Context context) {
            mView = new SupperGuideView(context);
        }

        public Builder setTargetView(View targetView) {
            mView.mTargetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            mView.mCustomGuideView = view;
            return this;
        }

        public Builder setCustomGuideView2(View view) {
            mView.mCustomGuideView2 = view;
            return this;
        }

        /**
         * null: the custom guide view goes to the layer's top left (plus the offset).
         */
        public Builder setDirction(Direction direction) {
            mView.mDirection = direction;
            return this;
        }

        /**
         * null: no hole over the target.
         */
        public Builder setShape(MyShape shape) {
            mView.mShape = shape;
            return this;
        }

        public Builder setOffset(int x, int y) {
            mView.mOffsetX = x;
            mView.mOffsetY = y;
            return this;
        }

        public Builder setBgColor(int color) {
            mView.mPaint.setColor(color);
            return this;
        }

        public Builder setOnclickListener(final OnClickCallback callback) {
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClickedGuideView(mView);
                }
            });
            return this;
        }

        public SupperGuideView build() {
            if (mView.mCustomGuideView2 != null) {
                mView.addView(mView.mCustomGuideView2, wrap());
            }
            if (mView.mCustomGuideView != null) {
                mView.addView(mView.mCustomGuideView, wrap());
            }
            return mView;
        }

        private static LayoutParams wrap() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
