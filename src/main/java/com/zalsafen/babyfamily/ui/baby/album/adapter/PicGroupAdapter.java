/*
 * Shows a sectioned list of PicGroupBean entries. Section entries use item_pic_group_layout and
 * display their header string, while content entries use item_baby_pic_list and show the media
 * cover, plus a duration bar for videos. The adapter starts with an empty list, and the
 * constructor builds a transparent GridItemDecoration spaced by R.dimen.dp_4 in both directions,
 * with no line drawn after the last row.
 */
package com.zalsafen.babyfamily.ui.baby.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumMediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.PicGroupBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.divider.GridItemDecoration;

import java.util.ArrayList;

public class PicGroupAdapter extends BaseSectionQuickAdapter<PicGroupBean, BaseViewHolder> {

    private GridItemDecoration mItemDecoration;

    public PicGroupAdapter(Context context) {
        // BaseSectionQuickAdapter takes the content layout first and the section header layout
        // second.
        super(R.layout.item_baby_pic_list, R.layout.item_pic_group_layout, new ArrayList<PicGroupBean>());
        mItemDecoration = new GridItemDecoration.Builder(context)
                .setColor(Color.TRANSPARENT)
                .setHorizontalSpan(R.dimen.dp_4)
                .setVerticalSpan(R.dimen.dp_4)
                .setShowLastLine(false)
                .build();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PicGroupBean item) {
        // Section entries carry only the header text; their media is not read.
        helper.setText(R.id.pic_group_time_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicGroupBean item) {
        // Content entries are expected to carry an AlbumMediaBean, because it is dereferenced
        // without a check.
        AlbumMediaBean media = item.getMedia();
        // Both branches set the bar's visibility, because a recycled holder may have shown a video
        // before.
        if (media.isVideo()) {
            helper.setVisible(R.id.album_video_bar, true);
            helper.setText(R.id.album_video_time_length_tv, media.getDuration());
            GlideUtils.loadImage(mContext, media.getCover(), (ImageView) helper.getView(R.id.album_icon_iv));
        } else {
            GlideUtils.loadImage(mContext, media.getCover(), (ImageView) helper.getView(R.id.album_icon_iv));
            helper.setVisible(R.id.album_video_bar, false);
        }
    }

}
