/*
 * Builds five equal-width tabs in code. Each tab is a FrameLayout stacking a title, a hidden count
 * badge and a hidden dot. The arrays hold these views by tab position, and the setters index them
 * directly. A tap stores the previous selection in mPreItem, recolors the titles and then calls
 * the listener, so the listener can call selectPreItem to put the old selection back.
 */
package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom bar of the main screen: 首页, 育儿, the publish button, 消息, 我的. Each tab can show
 * an unread count or a red dot.
 */
public class BottomTabLayout extends LinearLayout {
    /**
     * Index 2 is the "+" tab, drawn larger and always in the selected color.
     */
    private static final String[] TITLES = {"首页", "育儿", "+", "消息", "我的"};
    private static final int SELECTED = Color.parseColor("#FF5A5F");
    private static final int NORMAL = Color.parseColor("#999999");

    /**
     * A position outside 0..4 passed to any setter throws ArrayIndexOutOfBoundsException.
     */
    private final TextView[] mTitles = new TextView[TITLES.length];
    private final TextView[] mCounts = new TextView[TITLES.length];
    private final View[] mDots = new View[TITLES.length];
    private int mCurrentItem;
    private int mPreItem;
    private OnTabLayoutItemListener mListener;

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts dp to px: at density 3 the 16 dp badge is 48 px high.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < TITLES.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(context);
            mTitles[i] = new TextView(context);
            mTitles[i].setText(TITLES[i]);
            mTitles[i].setGravity(Gravity.CENTER);
            mTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 2 ? 30 : 13);
            tab.addView(mTitles[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            mCounts[i] = new TextView(context);
            mCounts[i].setTextColor(Color.WHITE);
            mCounts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mCounts[i].setGravity(Gravity.CENTER);
            mCounts[i].setMinWidth((int) (16 * density));
            mCounts[i].setBackground(redShape(8 * density));
            mCounts[i].setVisibility(GONE);
            // The badge is 16 dp high, at least 16 dp wide and has an 8 dp radius, so one digit
            // makes a circle and more digits a pill. CENTER_HORIZONTAL centres it, then leftMargin
            // pushes it 20 dp right of centre.
            FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.CENTER_HORIZONTAL);
            countParams.leftMargin = (int) (20 * density);
            countParams.topMargin = (int) (4 * density);
            tab.addView(mCounts[i], countParams);

            mDots[i] = new View(context);
            mDots[i].setBackground(redShape(4 * density));
            mDots[i].setVisibility(GONE);
            // The 8 dp dot with a 4 dp radius is a circle, placed 24 dp right of centre and 6 dp
            // from the top.
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (8 * density), (int) (8 * density), Gravity.CENTER_HORIZONTAL);
            dotParams.leftMargin = (int) (24 * density);
            dotParams.topMargin = (int) (6 * density);
            tab.addView(mDots[i], dotParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before setCurrentItem overwrites mCurrentItem and before the listener
                    // runs, so selectPreItem called from the listener returns to the old tab.
                    mPreItem = mCurrentItem;
                    setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onItemSelect(position);
                    }
                }
            });
            // Zero width with weight 1 splits the bar's width equally among the five tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Tab 0 starts selected, and mPreItem also starts at 0.
        setCurrentItem(0);
    }

    private static GradientDrawable redShape(float radius) {
        GradientDrawable shape = new GradientDrawable();
        // Badges and dots share the selected title color.
        shape.setColor(SELECTED);
        shape.setCornerRadius(radius);
        return shape;
    }

    public void setOnTabLayoutItemListener(OnTabLayoutItemListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int position) {
        mCurrentItem = position;
        for (int i = 0; i < mTitles.length; i++) {
            // Tab 2 keeps the selected color even when another tab is current.
            mTitles[i].setTextColor(i == position || i == 2 ? SELECTED : NORMAL);
        }
    }

    /**
     * Selects again the tab that was selected before the last tap.
     */
    public void selectPreItem() {
        // Only the colors and mCurrentItem change; the listener is not called and mPreItem stays
        // as it was.
        setCurrentItem(mPreItem);
    }

    /**
     * Shows text as the unread count of the tab; empty text hides it.
     */
    public void setTvNoreadCountContent(String text, int position) {
        mCounts[position].setText(text);
        mCounts[position].setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // A count hides the dot, but clearing the count does not bring the dot back.
        if (!TextUtils.isEmpty(text)) {
            mDots[position].setVisibility(GONE);
        }
    }

    public void setRedPointShow(boolean show, int position) {
        // Independent of the count, so calling this after a count can show both.
        mDots[position].setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnTabLayoutItemListener {
        void onItemSelect(int position);
    }
}
