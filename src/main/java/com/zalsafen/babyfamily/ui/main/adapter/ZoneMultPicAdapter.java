/*
 * Shows a grid of image URLs capped at mMax cells, nine by default. When the list is longer than
 * the cap, the last visible cell carries a large "+N" badge counting the hidden images. setData
 * and setMax each recompute the badge text from the current list, so they can be called in either
 * order. Taps pass the URL and its position to the inherited onItemClickListener, if one is set.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.List;

public class ZoneMultPicAdapter extends BaseRecyclerViewAdapter<String> {

    private ColorDrawable mTvBgDrawable;
    private String mRecordTotal;
    /**
     * Cell cap read by getItemCount and by the badge logic. A value of 0 shows no cells.
     */
    private int mMax = 9;

    public ZoneMultPicAdapter(Context context) {
        super(context);
        mTvBgDrawable = new ColorDrawable(Color.parseColor("#44000000"));

    }

    /**
     * 默认9
     */
    public void setMax(int max) {
        mMax = max;
        // Example: 12 URLs with a max of 9 give "+3"; 9 or fewer give an empty badge text.
        if (getDataListSize() > mMax) {
            mRecordTotal = "+" + (getDataListSize() - mMax);
        }else {
            mRecordTotal = "";
        }
    }

    @Override
    public void setData(List<String> data) {
        super.setData(data);
        // The list must be non-null here, because its size is read directly.
        if (data.size() > mMax) {
            mRecordTotal = "+" + (data.size() - mMax);
        }else {
            mRecordTotal = "";
        }

    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_zone_month_pic;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Caps the number of cells: 12 URLs with mMax 9 show 9 cells, while 5 URLs show 5.
        return itemCount >= mMax ? mMax : itemCount;
    }

    @Nullable
    @Override
    public String getItem(int pos) {
        return super.getItem(pos);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new AbsViewHolder<String>(convertView) {
            @Override
            public void bindData(final String item, int position, final Object... payload) {
                if (item != null) {
                    GlideUtils.loadImage(ZoneMultPicAdapter.this.mContext, item, (ImageView) findViewById(R.id.item_pic_iv));
                    setViewVisible(R.id.item_video_flag_ll, View.INVISIBLE).setViewVisible(R.id.item_pic_iv, View.VISIBLE);

                    // The badge appears only on the last cell, and only when some images are
                    // hidden. With exactly mMax images it stays hidden.
                    if (position == getItemCount() - 1 && getDataListSize() > mMax) {
                        setViewVisible(R.id.item_record_total_tv, View.VISIBLE).setText(R.id.item_record_total_tv, mRecordTotal)
                                .setTextColor(R.id.item_record_total_tv, Color.WHITE).setBackground(R.id.item_record_total_tv, mTvBgDrawable);
                        ((TextView) findViewById(R.id.item_record_total_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                    } else {
                        // Hidden explicitly so that a recycled view which held the badge does not
                        // keep showing it.
                        setViewVisible(R.id.item_record_total_tv, View.INVISIBLE);
                    }

                    // Set on every bind so the click reports the URL and position this cell shows
                    // now.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null)
                                onItemClickListener.click(item, position);
                        }
                    });
                }

            }
        };
    }

}
