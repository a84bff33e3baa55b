/*
 * Gives fragments the same shortcut methods as the activity base: it forwards plain, circular and
 * rounded image loads to GlideUtils with the fragment's context. A URL string or a drawable
 * resource id can be the source. The two-argument plain and resource-id circle variants supply
 * icon_push as the placeholder, while the URL circle and rounded variants without one pass none.
 * Unlike the activity base, no page counter is kept.
 */
package com.zalsafen.babyfamily.ui.base;

import android.widget.ImageView;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public abstract class BaseLuckFragment<P extends IBaseMvpContract.IBaseMvpPresenter> extends BaseFragment<P> {

    public void loadImage(String imgUrl, ImageView img) {
        // Delegates to the three-argument overload, so overriding that overload in a subclass also
        // changes this call.
        loadImage(imgUrl, img, R.drawable.icon_push);
    }

    public void loadImage(String imgUrl, ImageView img, int defaultImage) {
        GlideUtils.loadImage(mContext, imgUrl, img, defaultImage);
    }

    public void loadImage(int imgResId, ImageView img) {
        // Goes straight to GlideUtils, so an override of the four-argument overload is bypassed
        // here.
        GlideUtils.loadImage(mContext, imgResId, img, R.drawable.icon_push);
    }

    public void loadImage(int imgResId, ImageView img, int placeHolderResId) {
        GlideUtils.loadImage(mContext, imgResId, img, placeHolderResId);
    }

    public void loadCircleImage(String imgUrl, ImageView img) {
        // Passes no placeholder, unlike the resource-id circle variant, which uses icon_push.
        GlideUtils.loadCircleImage(mContext, imgUrl, img);
    }

    public void loadCircleImage(String imgUrl, ImageView img, int defaultImage) {
        GlideUtils.loadCircleImage(mContext, imgUrl, img, defaultImage);
    }

    public void loadCircleImage(int imgResId, ImageView img) {
        GlideUtils.loadCircleImage(mContext, imgResId, img, R.drawable.icon_push);
    }

    public void loadCircleImage(int imgResId, ImageView img, int placeHolderResId) {
        GlideUtils.loadCircleImage(mContext, imgResId, img, placeHolderResId);
    }

    public void loadRoundImage(String imgUrl, ImageView img, int radius) {
        // The radius is forwarded as is; no check or conversion happens here.
        GlideUtils.loadRoundImage(mContext, imgUrl, img, radius);
    }

    public void loadRoundImage(String imgUrl, ImageView img, int radius, int defaultImage) {
        GlideUtils.loadRoundImage(mContext, imgUrl, img, radius, defaultImage);
    }

    public void loadRoundImage(int imgResId, ImageView img, int radius) {
        GlideUtils.loadRoundImage(mContext, imgResId, img, radius);
    }

    public void loadRoundImage(int imgResId, ImageView img, int radius, int placeHolderResId) {
        GlideUtils.loadRoundImage(mContext, imgResId, img, radius, placeHolderResId);
    }
}
