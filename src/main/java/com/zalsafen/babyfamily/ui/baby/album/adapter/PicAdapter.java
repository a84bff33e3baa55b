/*
 * Shows MediaBean items as thumbnails loaded from getUrl(), all using one row layout. For videos
 * it also shows a bar with the duration text. A tap hands the media and its bind position to the
 * base adapter's onItemClickListener, if one is set.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public class PicAdapter extends BaseRecyclerViewAdapter<MediaBean> {
    public PicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewRsId(int position) {
        // Every position uses the same layout, so the position argument plays no part.
        return R.layout.item_baby_pic_list;
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int position) {
        return new ViewHolder(view);
    }

    class ViewHolder extends AbsViewHolder<MediaBean> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final MediaBean media, final int position, Object... payloads) {
            // The video bar is set to shown or hidden on every bind because holders are reused;
            // otherwise a bar shown for a video could stay visible on a later picture.
            if (media.isVideo()) {
                setViewVisible(R.id.album_video_bar, View.VISIBLE);
                setText(R.id.album_video_time_length_tv, media.getDuration());
                GlideUtils.loadImage(mContext, media.getUrl(), (ImageView) findViewById(R.id.album_icon_iv));
            } else {
                GlideUtils.loadImage(mContext, media.getUrl(), (ImageView) findViewById(R.id.album_icon_iv));
                setViewVisible(R.id.album_video_bar, View.GONE);
            }
            // Rebuilt on each bind so it captures the current media and position; when no listener
            // is set, taps are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null)
                        onItemClickListener.click(media, position);
                }
            });
        }
    }
}
