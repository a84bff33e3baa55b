package com.lib.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap selects that tag (one at a time: the
 * adapter hears unSelected for the previous one and onSelected for the new one) and then tells
 * the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mSelected = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelected = -1;
        adapter.mOnDataChanged = new Runnable() {
            @Override
            public void run() {
                changeAdapter();
            }
        };
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // As the library's TagView: a frame around the tag takes the tap, so that a tag the
            // adapter drew disabled can still be chosen; it carries the tag's margins.
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(tag.getLayoutParams() instanceof MarginLayoutParams
                    ? tag.getLayoutParams() : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tag.setClickable(false);
            frame.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            frame.setSelected(i == mSelected);
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, v);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(frame);
        }
    }

    private void select(int position, View view) {
        if (position == mSelected) {
            return;
        }
        if (mSelected >= 0 && mSelected < getChildCount()) {
            View old = getChildAt(mSelected);
            old.setSelected(false);
            mTagAdapter.unSelected(mSelected, ((FrameLayout) old).getChildAt(0));
        }
        mSelected = position;
        view.setSelected(true);
        mTagAdapter.onSelected(position, ((FrameLayout) view).getChildAt(0));
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
