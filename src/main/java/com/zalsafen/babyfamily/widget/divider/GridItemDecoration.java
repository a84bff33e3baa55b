/*
 * Offsets each grid cell so neighbouring columns share the horizontal gap and rows get a bottom
 * gap. onDraw fills the same gaps with the paint by recomputing each visible child's offsets. The
 * column count comes from a GridLayoutManager, or is 1 for any other manager. Instances come only
 * from the Builder, which turns dimension resources into px.
 */
package com.zalsafen.babyfamily.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of a grid: horizontalSpan between columns, verticalSpan below each row (not below the
 * last row unless showLastLine), painted in color.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    private final Paint mPaint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mVerticalSpan = verticalSpan;
        mShowLastLine = showLastLine;
        mPaint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int span = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position alone, which holds while every item spans one
        // column.
        int column = position % span;
        // The gap is split so the two sides of each pair of neighbours add up to the full gap and
        // the outer edges get 0. Example with 3 columns and a 30 px gap: column 0 gets left 0 and
        // right 20, column 1 gets 10 and 10, column 2 gets 20 and 0.
        outRect.left = column * mHorizontalSpan / span;
        outRect.right = mHorizontalSpan - (column + 1) * mHorizontalSpan / span;
        // Rounds up: 7 items in 3 columns make (7+2)/3 = 3 rows, and position 6 (6/3 = 2) is in
        // the last row.
        int rows = (state.getItemCount() + span - 1) / span;
        boolean lastRow = position / span == rows - 1;
        outRect.bottom = lastRow && !mShowLastLine ? 0 : mVerticalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The offsets are recomputed into a new Rect for each child on every draw.
            Rect gaps = new Rect();
            getItemOffsets(gaps, child, parent, state);
            // The right strip reaches down to the bottom gap, which fills the corner. The bottom
            // strip starts at the left gap, so it meets the right strip of the cell to its left.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + gaps.right, child.getBottom() + gaps.bottom, mPaint);
            c.drawRect(child.getLeft() - gaps.left, child.getBottom(), child.getRight(), child.getBottom() + gaps.bottom, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mColor;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        /**
         * Defaults: a color of 0 is fully transparent, both gaps are 0, and the last row gets its
         * gap.
         */
        private boolean mShowLastLine = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setColor(@ColorInt int color) {
            mColor = color;
            return this;
        }

        public Builder setHorizontalSpan(@DimenRes int dimenRes) {
            // getDimensionPixelSize rounds the dimension to whole px.
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int dimenRes) {
            mVerticalSpan = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            mShowLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }
}
