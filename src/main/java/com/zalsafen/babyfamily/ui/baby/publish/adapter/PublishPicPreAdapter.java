/*
 * Shows the media picked for a post as a grid that ends in an "add" tile. In picture mode the item
 * count is the data size plus one while that size is below 20, so the position equal to the data
 * size gets view type 22 and becomes the add tile, which opens the gallery for the slots left.
 * Once 20 items are picked the tile is gone. In video mode the count is fixed at one. Every type
 * inflates the same layout, and ViewHolder picks add-tile or media rendering from the type it was
 * created with.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public class PublishPicPreAdapter extends BaseRecyclerViewAdapter<MediaBean> {

    /**
     * When true, getItemCount returns exactly 1 whatever the data size.
     */
    private boolean isVideo;
    /**
     * Needed by the add tile to open the gallery; while it is null, tapping the tile does nothing.
     */
    public FragmentActivity act;

    public PublishPicPreAdapter(Context context, FragmentActivity act) {
        super(context);
        skip = true;
        this.act = act;
    }

    public void setVideo(boolean b) {
        isVideo = b;
    }

    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public int getItemCount() {
        if (isVideo) {
            return 1;
        }
        int count = getDataListSize();
        // The cap is 20: 3 items give 4 rows (3 media and the add tile), while 20 items give 20
        // rows and no add tile.
        if (count < 20) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot one past the last item is the add tile. In video mode with empty data, position
        // 0 equals size 0 and becomes the add tile; with one video, position 0 is the media.
        if (position == getDataList().size()) {
            return 22;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_publish_media_list;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new PublishPicPreAdapter.ViewHolder(convertView, viewType);
    }


    public class ViewHolder extends AbsViewHolder<MediaBean> {
        private ImageView mMediaPicPv;
        /**
         * Set only by the two-argument constructor; the one-argument constructor leaves it 0, so
         * such holders always render as media.
         */
        int viewType;

        public ViewHolder(View convertView, int viewType) {
            super(convertView);
            this.viewType = viewType;
        }

        public ViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bindData(MediaBean media, int position, Object... datas) {
            // The background is reset to transparent on each bind so that a recycled add tile's
            // grey rounded background does not stay on a media cell.
            mMediaPicPv = findViewById(R.id.media_pic_pv);
            mMediaPicPv.setBackgroundColor(Color.TRANSPARENT);
            if (viewType == 22) {
                mMediaPicPv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mMediaPicPv.setImageResource(R.drawable.ic_baby_diary_add_photo);
                mMediaPicPv.setBackgroundResource(R.drawable.f5f5f5_round_4);
                mMediaPicPv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (act != null) {
                            // With nothing picked the general gallery opens; otherwise the
                            // multi-image picker is limited to 20 minus the current count, e.g. 7
                            // picked allows 13 more.
                            if (getDataListSize() == 0) {
                                GalleryHelper.openGalleryAll(act, false);
                            } else {
                                GalleryHelper.openGalleryMultiImage(act, false, 2, 20 - getDataListSize(), true, false);
                            }
                        }
                    }
                });
                // The add tile has no media, so binding stops here before media is read.
                return;
            }

            final String url;
            // Prefers the remote URL and falls back to the local path when the URL is empty.
            if (!TextUtils.isEmpty(media.getUrl())) {
                url = media.getUrl();
            } else {
                url = media.getLocalPicPath();
            }
            // Videos load unrounded with the play icon shown; pictures load with a radius of 4 and
            // the icon INVISIBLE, so it keeps its layout space.
            if (media.isVideo()) {
                GlideUtils.loadImage(itemView.getContext(), url, (ImageView) findViewById(R.id.media_pic_pv));
                setViewVisible(R.id.media_video_play_iv, View.VISIBLE);
            } else {
                GlideUtils.loadRoundImage(itemView.getContext(), url, (ImageView) findViewById(R.id.media_pic_pv), 4);
                setViewVisible(R.id.media_video_play_iv, View.INVISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after binding still receives the media
                    // and its position.
                    if (onItemClickListener != null) {
                        onItemClickListener.click(media, position);
                    }
                }
            });
        }

    }
}
