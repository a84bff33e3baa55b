/*
 * bindData rebuilds all children from a URL list, one ImageView per URL in order, each loaded
 * through GlideUtils. mImageViews mirrors the children in the same order. Each click listener
 * keeps its own position, and a tap hands the listener that live list.
 */
package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures one under another at full width. A click reports the position, the URL and the
 * list of the ImageViews (for the preview's start bounds).
 */
public class VerticalImageLayout extends LinearLayout {
    private final List<ImageView> mImageViews = new ArrayList<>();
    private OnItemClickListener mListener;

    public VerticalImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindData(final List<String> urls) {
        // Both are cleared so a repeated bind replaces the pictures instead of adding to them. The
        // list given to earlier clicks is the same object, so it changes too.
        removeAllViews();
        mImageViews.clear();
        int gap = (int) (getResources().getDisplayMetrics().density * 4);
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            // Full width with wrap-content height and adjusted bounds keeps each picture's aspect
            // ratio.
            image.setAdjustViewBounds(true);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The 4 dp gap also sits below the last picture.
            params.bottomMargin = gap;
            addView(image, params);
            mImageViews.add(image);
            GlideUtils.loadImage(getContext(), urls.get(i), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // mImageViews goes out as the untyped Object t.
                        mListener.onItemClick(v, position, urls.get(position), mImageViews);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, String url, Object t);
    }
}
