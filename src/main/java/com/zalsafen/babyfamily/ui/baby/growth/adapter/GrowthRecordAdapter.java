/*
 * Binds growth records to rows showing height, weight, head circumference, a time line built from
 * title and subtitle, and a remark. Record flags decide the remark colour and whether a tap is
 * forwarded to the item click listener.
 */
package com.zalsafen.babyfamily.ui.baby.growth.adapter;

import android.content.Context;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthRecord;

public class GrowthRecordAdapter extends BaseRecyclerViewAdapter<GrowthRecord> {

    public GrowthRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, final int viewType) {
        return new AbsViewHolder<GrowthRecord>(itemView) {

            @Override
            public void bindData(final GrowthRecord record, final int pos, Object... payloads) {
                // The time text joins title and subtitle with two spaces, for example "A" and "B"
                // become "A  B".
                setText(R.id.item_height_tv, record.getHeight())
                        .setText(R.id.item_weight_tv, record.getWeight())
                        .setText(R.id.item_head_circum_tv, record.getHead_circum())
                        .setText(R.id.item_time_tv, record.getTitle() + "  " + record.getSub_title())
                        .setText(R.id.item_des_tv, record.getRemark())
                        .setTextColor(R.id.item_des_tv, record.getIs_normal() == 1 ? mContext.getResources().getColor(R.color.color333333) : mContext.getResources().getColor(R.color.color_ff5a5f));
                // When is_modify is 0 the listener is cleared, so a recycled row cannot keep an
                // earlier record's listener. Any other value forwards taps with the bound record
                // and position.
                itemView.setOnClickListener(record.getIs_modify() == 0 ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.click(record, pos);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_growth_record;
    }
}
