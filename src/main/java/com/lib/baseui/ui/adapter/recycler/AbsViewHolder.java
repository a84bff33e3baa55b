package com.lib.baseui.ui.adapter.recycler;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of a BaseRecyclerViewAdapter: binds one item and offers chainable setters on the
 * views of its row.
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * item is null for cells past the adapter's data (e.g. an "add" cell).
     */
    public abstract void bindData(T item, int position, Object... payloads);

    public <V extends View> V findViewById(int viewId) {
        return itemView.findViewById(viewId);
    }

    public AbsViewHolder setText(int viewId, String text) {
        TextView tv = findViewById(viewId);
        tv.setText(text);
        return this;
    }

    public AbsViewHolder setText(int viewId, int strId) {
        TextView tv = findViewById(viewId);
        tv.setText(strId);
        return this;
    }

    /** color is a colour value */
    public AbsViewHolder setTextColor(int viewId, int color) {
        TextView tv = findViewById(viewId);
        tv.setTextColor(color);
        return this;
    }

    public AbsViewHolder setViewVisible(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
        return this;
    }

    public AbsViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = findViewById(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public AbsViewHolder setBackground(int viewId, Drawable drawable) {
        findViewById(viewId).setBackground(drawable);
        return this;
    }

    public AbsViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}
