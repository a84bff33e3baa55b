/*
 * Lays out a text view with a toggle under it and decides during measurement whether the toggle is
 * needed, by measuring the full text first. setText and clicks only set mCollapsed and mRelayout
 * and request a layout; the next onMeasure applies maxLines and the toggle label. Collapse state
 * per list row is kept in a SparseBooleanArray keyed by the position passed to setText, so a
 * recycled view restores the state of the row it is bound to.
 */
package com.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.babyfamily.R;

/**
 * Text cut to maxCollapsedLines with a 全文 / 收起 toggle under it; the toggle shows only when the
 * text is longer. In a list, setText(text, position) keeps each row's state.
 * Its children are expandable_text and expand_collapse, from the layout or item_expand_collapse.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private TextView mTv;
    private TextView mToggle;
    /**
     * Defaults to 4 lines when the attribute is not set.
     */
    private int mMaxCollapsedLines;
    private String mTextExpand;
    private String mTextCollapse;
    /**
     * 0 means the attribute was not given, so the layout's own color stays.
     */
    private int mContentTextColor;
    /**
     * In pixels; 0 means not given.
     */
    private float mContentTextSize;
    private int mToggleTextColor;

    private boolean mCollapsed = true;
    /**
     * Set when the next measure pass must recompute maxLines and the toggle; cleared in onMeasure
     * so ordinary passes skip that work.
     */
    private boolean mRelayout;
    /**
     * Row position to collapsed flag; rows never toggled are missing and read as collapsed.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    /**
     * -1 until setText is called; a click before that stores its state under -1.
     */
    private int mPosition = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mMaxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 4);
        mTextExpand = a.getString(R.styleable.ExpandableTextView_textExpand);
        mTextCollapse = a.getString(R.styleable.ExpandableTextView_textCollapse);
        mContentTextColor = a.getColor(R.styleable.ExpandableTextView_contentTextColor, 0);
        mContentTextSize = a.getDimension(R.styleable.ExpandableTextView_contentTextSize, 0);
        mToggleTextColor = a.getColor(R.styleable.ExpandableTextView_collapseExpandTextColor, 0);
        a.recycle();
        // Fallback labels when the attributes are absent.
        if (mTextExpand == null) {
            mTextExpand = "全文";
        }
        if (mTextCollapse == null) {
            mTextCollapse = "收起";
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // Runs at most once; it is called from both onFinishInflate and setText, so a view built
        // in code still gets its children.
        if (mTv != null) {
            return;
        }
        // Children from the XML layout are used when present; otherwise the default layout is
        // inflated into this view.
        if (findViewById(R.id.expandable_text) == null) {
            inflate(getContext(), R.layout.item_expand_collapse, this);
        }
        mTv = findViewById(R.id.expandable_text);
        mToggle = findViewById(R.id.expand_collapse);
        if (mContentTextColor != 0) {
            mTv.setTextColor(mContentTextColor);
        }
        if (mContentTextSize > 0) {
            // COMPLEX_UNIT_PX because getDimension has already converted the attribute to pixels.
            mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }
        if (mToggleTextColor != 0) {
            mToggle.setTextColor(mToggleTextColor);
        }
        mToggle.setOnClickListener(this);
    }

    /**
     * Shows the text collapsed, or as the row at this list position was left.
     */
    public void setText(CharSequence text, int position) {
        findViews();
        mPosition = position;
        // Restores this row's state, defaulting to collapsed.
        mCollapsed = mCollapsedStatus.get(position, true);
        mRelayout = true;
        mTv.setText(text);
        // Empty text hides the whole widget, and onMeasure then falls back to a plain measure.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Stored under the row last bound by setText, so scrolling back shows the same state.
        mCollapsedStatus.put(mPosition, mCollapsed);
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A plain measure is enough when nothing changed, the children are not found yet or the
        // view is gone.
        if (!mRelayout || mTv == null || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first to learn whether it is longer than the collapsed lines.
        mToggle.setVisibility(GONE);
        // With maxCollapsedLines 4 and a 6-line text, this pass gives a line count of 6, so the
        // text is cut to 4 lines with the 全文 label; a 3-line text returns after this pass, toggle
        // hidden and every line shown.
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        // When expanded, maxLines stays at MAX_VALUE and the toggle shows the collapse label.
        if (mCollapsed) {
            mTv.setMaxLines(mMaxCollapsedLines);
        }
        mToggle.setText(mCollapsed ? mTextExpand : mTextCollapse);
        mToggle.setVisibility(VISIBLE);
        // Measured again because maxLines and the toggle's visibility changed after the first
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
