package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView with layout manager shortcuts; a vertical list until told otherwise.
 */
public class IRecyclerView extends RecyclerView {

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * A grid of spanCount columns.
     */
    public IRecyclerView resetLayoutManager(int spanCount) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        return this;
    }

    /**
     * A list; orientation 1 vertical, 0 horizontal.
     */
    public void resetLinearLayoutManager(int orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }
}
