/*
 * Backs a RecyclerView preview grid of MediaBean items, adding a trailing "add" slot while the
 * list holds fewer than 20 items and video mode is off. getItemCount adds the slot,
 * getItemViewType marks the position just past the data as type 22, and createViewHoler passes
 * that type into each ViewHolder. bindData then draws either the add button, which opens the
 * multi-image gallery for the remaining slots, or a thumbnail of the item.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public class PicPreAdapterN extends BaseRecyclerViewAdapter<MediaBean> {
    public int mWidth;

    public FragmentActivity act;

    /**
     * When true the grid reports exactly one item and never shows the add slot.
     */
    private boolean isVideo;

    public PicPreAdapterN(Context context, FragmentActivity a) {
        super(context);
        skip = true;
        act = a;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_pre_func_layout;
    }

    @Override
    public int getItemCount() {
        // Video mode ignores the data size, so only position 0 is ever bound.
        if (isVideo) return 1;
        int len = getDataListSize();
        // below the limit of 20 an extra "add photo" item is shown at the end
        return len < 20 ? len + 1 : len;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size exists only when getItemCount added the extra slot;
        // with 3 items the count is 4 and position 3 gets type 22.
        if (position == getDataList().size()) return 22;//选择 
        return super.getItemViewType(position);
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new PicPreAdapterN.ViewHolder(view, viewType);
    }

    /**
     * The view type is fixed when the holder is created, so bindData tells the add slot from a
     * media item without looking at the bean.
     */
    public class ViewHolder extends AbsViewHolder<MediaBean> {
        private View mCheck;
        private JzvdStd mMediaVideoJz;
        private ImageView mMediaPicPv;
        int viewType;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }

        @Override
        public void bindData(MediaBean bean, int position, Object... payloads) {

            mCheck = findViewById(R.id.check);

            mMediaVideoJz = findViewById(R.id.media_video_jz);
            mMediaPicPv = findViewById(R.id.media_pic_pv);
            // Reset on every bind because a reused holder may still carry the background resource
            // set for the add slot.
            mMediaPicPv.setBackgroundColor(0);
            if (viewType == 22) {
                mMediaPicPv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mMediaPicPv.setImageResource(R.drawable.ic_baby_diary_add_photo);
                mMediaPicPv.setBackgroundResource(R.drawable.f5f5f5_round_4);

                mMediaPicPv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (act != null) {
                            // Asks for at most the number of free slots, e.g. 15 items already
                            // chosen leave 20 - 15 = 5; nothing opens when act is null.
                            GalleryHelper.openGalleryMultiImage(act, false, 2, 20 - getDataListSize(), true);
                        }
                    }
                });
                // Returns early because the add slot has no bean to load.
                return;
            }

            // Video thumbnails load without rounding, while photos get a corner radius of 4.
            if (bean.isVideo()) {
                GlideUtils.loadImage(itemView.getContext(), bean.getLocalPicPath(), (ImageView) findViewById(R.id.media_pic_pv));
            } else {
                GlideUtils.loadRoundImage(itemView.getContext(), bean.getLocalPicPath(), (ImageView) findViewById(R.id.media_pic_pv), 4);
            }

            mCheck.setVisibility(View.INVISIBLE);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
