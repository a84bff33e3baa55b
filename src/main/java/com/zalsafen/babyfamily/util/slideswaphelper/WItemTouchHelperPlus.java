/*
 * Moves rows sideways with drags that the RecyclerView hands to this listener. It only touches
 * rows whose holder implements SlideSwapAction, and PlusItemSlideCallback picks which view of the
 * row moves. ACTION_DOWN in onInterceptTouchEvent records the start point, the slide view, its
 * action width and its current translation. A move that passes the touch slop and is more
 * horizontal than vertical starts interception. From then on onTouchEvent moves the view and
 * settles it on release. mOpenView is the one shared record of the open row, read and cleared by
 * the touch path, settle and the scroll listener.
 */
package com.zalsafen.babyfamily.util.slideswaphelper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe-left-to-reveal for the SlideSwapAction rows of a RecyclerView: a horizontal drag moves
 * the row by at most getActionWidth(); on release it settles open (past half) or closed. One row
 * is open at a time; touching another row or scrolling closes it.
 */
public class WItemTouchHelperPlus implements RecyclerView.OnItemTouchListener {
    private final PlusItemSlideCallback mCallback;
    private View mSlideView;
    private View mOpenView;
    private float mActionWidth;
    private float mDownX;
    private float mDownY;
    private float mStartX;
    private boolean mDragging;
    private int mTouchSlop;

    public WItemTouchHelperPlus(PlusItemSlideCallback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The slop is in px and already scaled for the screen density.
        mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Closes the open row as soon as the list starts scrolling under a finger.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    settle(mOpenView, 0);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                View child = rv.findChildViewUnder(mDownX, mDownY);
                RecyclerView.ViewHolder holder = child == null ? null : rv.getChildViewHolder(child);
                mSlideView = holder instanceof SlideSwapAction ? mCallback.getSlideView(holder) : null;
                // Tapping the row that is already open leaves it as it is, and mStartX below picks
                // up its open translation so the drag continues from there.
                if (mOpenView != null && mOpenView != mSlideView) {
                    settle(mOpenView, 0);
                }
                if (mSlideView != null) {
                    mActionWidth = ((SlideSwapAction) holder).getActionWidth();
                    mStartX = mSlideView.getTranslationX();
                }
                // DOWN is never intercepted, so taps still reach the row's own click handling.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                // Example with slop 8: dx 20 and dy 5 start a drag, while dx 20 and dy 30 leave
                // the gesture to the list's scrolling.
                if (mSlideView != null && !mDragging && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                    mDragging = true;
                    // Stops the RecyclerView's parents from taking the gesture while the row is
                    // dragged.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Clamps the translation to the range -actionWidth..0, so the row only moves left.
        // Example: open at -120 with width 120, the finger moves right by 50 and x becomes -70.
        float x = Math.max(-mActionWidth, Math.min(0, mStartX + e.getX() - mDownX));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mSlideView.setTranslationX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Opens past half the width: with width 120, x = -70 is below -60, so the row
                // settles open at -120.
                boolean open = x < -mActionWidth / 2;
                settle(mSlideView, open ? -mActionWidth : 0);
                // Set after settle, because settle only clears mOpenView when it closes the view
                // recorded there.
                mOpenView = open ? mSlideView : null;
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void settle(View view, float translationX) {
        if (view != null) {
            view.animate().translationX(translationX).setDuration(150).start();
            // Only clears the record when the view being closed is the recorded one, so closing
            // some other view keeps it.
            if (translationX == 0 && view == mOpenView) {
                mOpenView = null;
            }
        }
    }
}
