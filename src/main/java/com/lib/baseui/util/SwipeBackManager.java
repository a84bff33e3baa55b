/*
 * Turns a rightward drag from the left edge into moving the activity's content view: the activity
 * forwards each touch to dispatchTouchEvent, which tracks the press, decides when the drag becomes
 * a swipe, shifts the content and, on release, animates it out or back. The tracking and swiping
 * flags carry the state from one event to the next. onDestory resets the content and drops the
 * activity and listener, after which every touch is passed on.
 */
package com.lib.baseui.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe from the left edge to go back: a horizontal drag that starts near the left edge moves the
 * activity's content with the finger; released past a third of the width it slides out and the
 * listener is told, otherwise it slides back.
 */
public class SwipeBackManager {

    public interface OnSwipeBackListener {
        void onSwipeBackFinish();
    }

    private Activity mActivity;
    private OnSwipeBackListener mListener;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mTracking;
    private boolean mSwiping;

    public SwipeBackManager(Activity activity, OnSwipeBackListener listener) {
        mActivity = activity;
        mListener = listener;
        float density = activity.getResources().getDisplayMetrics().density;
        // The edge is 24 dp wide; for example, 72 px at density 3.
        mEdgeSize = (int) (24 * density);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Returns true when the touch belongs to a swipe and must not reach the views.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mActivity == null) {
            return false;
        }
        final View content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press whose x lies within the edge is tracked, and each new press clears
                // any earlier swipe.
                mTracking = ev.getX() < mEdgeSize;
                mSwiping = false;
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    return false;
                }
                float dx = ev.getRawX() - mDownX;
                if (!mSwiping) {
                    // The drag becomes a swipe only once it goes right by more than the touch slop
                    // and moves further across than up or down; for example, dx 30 and dy 10 with
                    // a slop of 24 starts it.
                    if (dx <= mTouchSlop || dx <= Math.abs(ev.getRawY() - mDownY)) {
                        return false;
                    }
                    mSwiping = true;
                    // the views saw the press; they are told it is gone
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mActivity.getWindow().superDispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // A drag back left past the press point clamps at 0, so the content never moves
                // left.
                content.setTranslationX(Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                // Only ACTION_UP can finish: with a width of 1080, for example, a translation over
                // 360 slides the content to 1080 in 200 ms and then tells the listener, while a
                // cancel always slides it back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > content.getWidth() / 3f) {
                    content.animate().translationX(content.getWidth()).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onSwipeBackFinish();
                            }
                        }
                    }).start();
                } else {
                    content.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                // Other actions, such as a second pointer going down, are swallowed only while a
                // swipe is running.
                return mSwiping;
        }
    }

    public void onDestory() {
        if (mActivity != null) {
            View content = mActivity.findViewById(android.R.id.content);
            if (content != null) {
                content.animate().cancel();
                content.setTranslationX(0);
            }
        }
        mListener = null;
        mActivity = null;
    }
}
