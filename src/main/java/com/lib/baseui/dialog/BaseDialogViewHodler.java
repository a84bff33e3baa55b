/*
 * Adapts ViewHolderWrap to a BaseDialog. It keeps the dialog fragment it was built for and returns
 * it from build, so a chain of holder calls can end with the dialog itself. Each setter override
 * calls the ViewHolderWrap version and casts the result to BaseDialogViewHodler, so further calls
 * stay on this type.
 */
package com.lib.baseui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lib.baseui.ui.view.ViewHolderWrap;

/**
 * DF lets build hand back a BaseDialog subclass without a cast at the call site.
 */
public class BaseDialogViewHodler<DF extends BaseDialog> extends ViewHolderWrap {
    private DF mDialogFragment;
    /**
     * BaseDialog passes the application context, its own root view and itself here.
     */
    public BaseDialogViewHodler(Context context, View itemView, DF dialogFragment) {
        super(context, itemView);
        this.mDialogFragment = dialogFragment;
    }

    public DF build(){
        return mDialogFragment;
    }

    @Override
    public <T extends View> T findViewById(View container, int viewId) {
        // Calls straight through to the inherited lookup with the same container and id.
        return super.findViewById(container, viewId);
    }

    @Override
    public BaseDialogViewHodler setText(int viewId, int textId) {
        // The cast succeeds only if ViewHolderWrap returns an instance of this class; any other
        // type throws ClassCastException at runtime. The same holds for every override below.
        return (BaseDialogViewHodler) super.setText(viewId, textId);
    }

    @Override
    public BaseDialogViewHodler setText(int viewId, String text) {
        return (BaseDialogViewHodler) super.setText(viewId, text);
    }

    @Override
    public BaseDialogViewHodler setTextColor(int viewId, int colorId) {
        return (BaseDialogViewHodler) super.setTextColor(viewId, colorId);
    }

    @Override
    public BaseDialogViewHodler setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        return (BaseDialogViewHodler) super.setOnClickListener(viewId, onClickListener);
    }

    @Override
    public  BaseDialogViewHodler setBackground(int id,int resId) {
        return (BaseDialogViewHodler)super.setBackground(id,resId);
    }

    @Override
    public  BaseDialogViewHodler setBackground(int id, Drawable drawable) {
        return (BaseDialogViewHodler)super.setBackground(id,drawable);
    }

    @Override
    public BaseDialogViewHodler setImageResource(int viewId, int drawable) {
        return (BaseDialogViewHodler) super.setImageResource(viewId, drawable);
    }

    @Override
    public BaseDialogViewHodler setImageBitmap(int viewId, Bitmap bitmap) {
        return (BaseDialogViewHodler) super.setImageBitmap(viewId, bitmap);
    }

    @Override
    public BaseDialogViewHodler setImageDrawable(int viewId, Drawable drawable) {
        return (BaseDialogViewHodler) super.setImageDrawable(viewId, drawable);
    }

    @Override
    public BaseDialogViewHodler setImageWithUrl(int viewId, String url) {
        return (BaseDialogViewHodler) super.setImageWithUrl(viewId, url);
    }

    @Override
    public BaseDialogViewHodler setViewVisible(int viewId, int visibility) {
        return (BaseDialogViewHodler) super.setViewVisible(viewId, visibility);
    }
}
