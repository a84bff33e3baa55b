/*
 * Shows LocalMedia items in item_pre_func_layout, loading each item's path into media_pic_pv
 * whether it is a video or an image. A check view is visible only for items whose isHead is true.
 * The view holder is static, so it gets its Glide context from itemView instead of from the
 * adapter.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public class PicPreAdapter extends BaseRecyclerViewAdapter<LocalMedia> {

    public PicPreAdapter(Context context) {
        super(context);
       // skip is a flag inherited from BaseRecyclerViewAdapter, turned on for every instance of
       // this adapter.
       skip=true;
    }

    @Override
    public int getConvertViewRsId(int position) {
        return R.layout.item_pre_func_layout;
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int position) {
        return new ViewHolder(view);
    }

    public int mWidth;

    public static class ViewHolder extends AbsViewHolder<LocalMedia> {
        private JzvdStd mMediaVideoJz;
        private ImageView mMediaPicPv;
        private View mCheck;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final LocalMedia item, int position, Object... payloads) {
            // Both branches load the same path into the same view, so a video is shown as a still
            // image, not played.
            if (item.isVideo()) {
                GlideUtils.loadImage(itemView.getContext(),
                        item.getPath(),
                        (ImageView) findViewById(R.id.media_pic_pv));
            } else {
                GlideUtils.loadImage(itemView.getContext(),
                        item.getPath(),
                        (ImageView) findViewById(R.id.media_pic_pv));
            }
            mCheck = findViewById(R.id.check);
            // INVISIBLE rather than GONE keeps the check view's space, so rows line up whether or
            // not they are head items.
            mCheck.setVisibility(item.isHead?View.VISIBLE:View.INVISIBLE);
            // The views are looked up again on every bind rather than once in the constructor, so
            // the fields always point at this row's views.
            mMediaVideoJz = findViewById(R.id.media_video_jz);
            mMediaPicPv = findViewById(R.id.media_pic_pv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
