/*
 * Fills a strip of at most three cells for one month entry, loading each picture or video
 * thumbnail by URL and showing the record total in the last cell. With fewer than three media
 * items, one extra empty cell after them carries only the total. With three or more, only the
 * first three are shown and the total is laid over the third. setRecordTotal should be called
 * before the cells bind, because every bind reads the stored total.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public class MonthPicAdapter extends BaseRecyclerViewAdapter<MediaBean> {

    /**
     * The dark overlay is used when the total sits over a picture. The lighter tint is used for
     * the empty total cell.
     */
    private ColorDrawable mPicBgDrawable, mTvBgDrawable;
    private RecyclerView mRecyclerView;
    private String mRecordTotal;

    public MonthPicAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        mRecyclerView = recyclerView;

        mPicBgDrawable = new ColorDrawable(Color.parseColor("#44000000"));
        mTvBgDrawable = new ColorDrawable(Color.parseColor("#338A8FAB"));
    }

    public void setRecordTotal(String recordTotal) {
        mRecordTotal = recordTotal;
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_zone_month_pic;
    }

    // One extra (empty) slot for the total when there are fewer than 3 items
    @Override
    public int getItemCount() {
        // Examples: 0 items give 1 cell holding just the total; 2 items give 3 cells, two pictures
        // and then the total; 5 items give 3 cells, all pictures.
        int itemCount = super.getItemCount();
        return itemCount < 3 ? itemCount + 1 : 3;
    }

    @Nullable
    @Override
    public MediaBean getItem(int pos) {
        return super.getItem(pos);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new AbsViewHolder<MediaBean>(convertView) {
            @Override
            public void bindData(MediaBean item, int position, final Object... payload) {
                if (item != null) {
                    // Videos and pictures load the same URL into the same image view. Only the
                    // visibility of the video marker differs.
                    if (item.isVideo()) {
                        GlideUtils.loadImage(MonthPicAdapter.this.mContext, item.getUrl(), (ImageView) findViewById(R.id.item_pic_iv));
                        setViewVisible(R.id.item_video_flag_ll, View.VISIBLE).setViewVisible(R.id.item_pic_iv, View.VISIBLE);
                    } else {
                        GlideUtils.loadImage(MonthPicAdapter.this.mContext, item.getUrl(), (ImageView) findViewById(R.id.item_pic_iv));
                        setViewVisible(R.id.item_video_flag_ll, View.INVISIBLE).setViewVisible(R.id.item_pic_iv, View.VISIBLE);
                    }


                    // The last visible cell shows the total over its picture. With fewer than
                    // three items, real items never reach this branch, because the last cell is
                    // then the extra empty one.
                    int endPosition = getItemCount() - 1;
                    if (position == endPosition) {
                        setViewVisible(R.id.item_record_total_tv, View.VISIBLE).setText(R.id.item_record_total_tv, mRecordTotal)
                                .setTextColor(R.id.item_record_total_tv, Color.WHITE).setBackground(R.id.item_record_total_tv, mPicBgDrawable);
                    } else {
                        // Other cells hide the total but still reset its colour and background. A
                        // recycled view may come from the empty cell's lighter style.
                        setViewVisible(R.id.item_record_total_tv, View.INVISIBLE).setTextColor(R.id.item_record_total_tv, Color.WHITE).setBackground(R.id.item_record_total_tv, mPicBgDrawable);
                    }

                } else {
                    ((ImageView) findViewById(R.id.item_pic_iv)).setImageDrawable(null);
                    // The empty cell clears any image left from recycling and shows the total in
                    // the muted text colour on the light tint.
                    setText(R.id.item_record_total_tv, mRecordTotal)
                            .setViewVisible(R.id.item_record_total_tv, View.VISIBLE)
                            .setTextColor(R.id.item_record_total_tv, Color.parseColor("#8A8FAB"))
                            .setBackground(R.id.item_record_total_tv, mTvBgDrawable).setViewVisible(R.id.item_pic_iv, View.VISIBLE).setViewVisible(R.id.item_video_flag_ll, View.INVISIBLE);
                }
            }
        };
    }

}
