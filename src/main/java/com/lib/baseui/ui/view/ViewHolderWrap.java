/*
 * Finds views below one root by id, caches them, and sets text, colours, backgrounds, images,
 * listeners and visibility on them, with each setter returning this so calls chain. Every setter
 * goes through find(), which searches below the root, so a search through the view tree happens
 * only the first time an id is found. Images from an address are loaded with Glide using the
 * context given to the constructor.
 */
package com.lib.baseui.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * IViewHolderWrap over the views below one root; views under the root are looked up once and
 * cached by id.
 * A setter naming an id that is not under the root does nothing.
 */
public class ViewHolderWrap implements IViewHolderWrap<ViewHolderWrap> {

    protected Context mContext;
    protected View mRootView;
    /**
     * Cache keyed by view id; it holds only views found below mRootView and keeps them for the
     * life of this wrapper.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolderWrap(Context context, View root) {
        mContext = context;
        mRootView = root;
    }

    public View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends View> V findViewById(View container, int viewId) {
        // Any container other than the root is searched on every call and never cached, so the
        // cache only ever holds views of the root.
        if (container != mRootView) {
            return container == null ? null : (V) container.findViewById(viewId);
        }
        View view = mViews.get(viewId);
        // An id that finds nothing is not stored, so it is searched again on the next call.
        if (view == null && container != null) {
            view = container.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked and the class is only checked where the caller assigns the result,
        // so setText on an id that names an ImageView throws ClassCastException.
        return (V) view;
    }

    private <V extends View> V find(int viewId) {
        return findViewById(mRootView, viewId);
    }

    @Override
    public ViewHolderWrap setText(int viewId, int strId) {
        TextView tv = find(viewId);
        if (tv != null) {
            // strId is a string resource id, which the TextView resolves.
            tv.setText(strId);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setText(int viewId, String text) {
        TextView tv = find(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setTextColor(int viewId, int color) {
        TextView tv = find(viewId);
        if (tv != null) {
            tv.setTextColor(color);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = find(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setBackground(int viewId, int resId) {
        View view = find(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setBackground(int viewId, Drawable drawable) {
        View view = find(viewId);
        if (view != null) {
            view.setBackground(drawable);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageResource(int viewId, int resId) {
        ImageView iv = find(viewId);
        if (iv != null) {
            iv.setImageResource(resId);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = find(viewId);
        if (iv != null) {
            iv.setImageBitmap(bitmap);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageDrawable(int viewId, Drawable drawable) {
        ImageView iv = find(viewId);
        if (iv != null) {
            iv.setImageDrawable(drawable);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setImageWithUrl(int viewId, String url) {
        ImageView iv = find(viewId);
        if (iv != null) {
            // Glide loads the address into the ImageView with the wrapper's context, and the
            // setter returns before the image arrives.
            Glide.with(mContext).load(url).into(iv);
        }
        return this;
    }

    @Override
    public ViewHolderWrap setViewVisible(int viewId, int visibility) {
        View view = find(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
