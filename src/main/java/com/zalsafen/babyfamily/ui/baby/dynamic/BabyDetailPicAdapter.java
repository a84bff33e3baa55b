/*
 * Binds a list of image strings to item_baby_detail_list_image rows, loading each with GlideUtils
 * into the row's image view.
 */
package com.zalsafen.babyfamily.ui.baby.dynamic;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.List;

/**
 * The custom ViewHolder type parameter makes the adapter build holders that cap the image width
 * when they are created.
 */
public class BabyDetailPicAdapter extends BaseQuickAdapter<String, BabyDetailPicAdapter.ViewHolder> {

    public BabyDetailPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_baby_detail_list_image, data);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        GlideUtils.loadImage(mContext, item, (ImageView) helper.getView(R.id.item_image_iv));
    }

    static class ViewHolder extends BaseViewHolder {

        private ImageView item_image_iv;

        public ViewHolder(View view) {
            super(view);
            item_image_iv = view.findViewById(R.id.item_image_iv);
            // The cap keeps 20dp free across the screen. For example, a 1080px-wide screen at
            // density 3 gives 1080 − 60 = 1020px.
            item_image_iv.setMaxWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20));
        }
    }
}
