// Stand-in for GuideView (binIoter; not served by any registry here): only the members this app calls.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A black mask (GuideBuilder.setAlpha) over the activity with a highlight around the target
 * view and the components placed beside it. Made by GuideBuilder.createGuide().
 */
public class Guide {
    private final GuideBuilder mBuilder;
    private boolean mCheckLocInWindow = true;
    private MaskView mMask;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /**
     * true: the target is found by its location in the window; false: by its visible rect on
     * screen (for targets partly scrolled away).
     */
    public void setShouldCheckLocInWindow(boolean check) {
        mCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mMask != null) {
            return;
        }
        ViewGroup parent = mBuilder.fitScreen
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        mMask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.components) {
            mMask.addView(component.getView(inflater));
        }
        parent.addView(mMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.listener != null) {
            mBuilder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mMask == null) {
            return;
        }
        ((ViewGroup) mMask.getParent()).removeView(mMask);
        mMask = null;
        if (mBuilder.listener != null) {
            mBuilder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final RectF mTarget = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mBuilder.alpha, 0, 0, 0));
            if (!mBuilder.outsideTouchable) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBuilder.outsideTouchable) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                return false;
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            View target = mBuilder.targetView;
            Rect rect = new Rect();
            int[] self = new int[2];
            if (mCheckLocInWindow) {
                int[] loc = new int[2];
                target.getLocationInWindow(loc);
                getLocationInWindow(self);
                rect.set(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
            } else {
                target.getGlobalVisibleRect(rect);
                getLocationOnScreen(self);
            }
            rect.offset(-self[0], -self[1]);
            mTarget.set(rect);
            mTarget.inset(-mBuilder.padding, -mBuilder.padding);
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = mBuilder.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = along(component.getFitPosition(), mTarget.left, mTarget.right, w);
                int y = along(component.getFitPosition(), mTarget.top, mTarget.bottom, h);
                switch (component.getAnchor()) {
                    case 1:
                        x = (int) mTarget.left - w;
                        break;
                    case 2:
                        y = (int) mTarget.top - h;
                        break;
                    case 3:
                        x = (int) mTarget.right;
                        break;
                    case 4:
                        y = (int) mTarget.bottom;
                        break;
                    default:
                        break;
                }
                x += (int) (component.getXOffset() * density);
                y += (int) (component.getYOffset() * density);
                child.layout(x, y, x + w, y + h);
            }
        }

        /**
         * Start (16), end (32) or centre (48) of a child of the given size along [from, to].
         */
        private int along(int fit, float from, float to, int size) {
            if (fit == 16) {
                return (int) from;
            }
            if (fit == 32) {
                return (int) to - size;
            }
            return (int) ((from + to - size) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!mBuilder.overlayTarget) {
                if (mBuilder.graphStyle == 1) {
                    mPath.addCircle(mTarget.centerX(), mTarget.centerY(),
                            Math.max(mTarget.width(), mTarget.height()) / 2, Path.Direction.CW);
                } else {
                    mPath.addRoundRect(mTarget, mBuilder.corner, mBuilder.corner, Path.Direction.CW);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
