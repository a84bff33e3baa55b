/*
 * Binds coin record entries into list rows through the shared recycler adapter base. That base
 * builds each row from item_babycoins_record_list and wraps it in IAbsViewHolder. Each row shows
 * the coin amount, the task description and the creation time. It also shows a vertical connecting
 * line, which is hidden on the last row so the line stops at the final entry.
 */
package com.zalsafen.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.BabyCoinsRecordListResp;

public class BabyCoinsRecordListAdapter extends BaseRecyclerViewAdapter<BabyCoinsRecordListResp> {

    public BabyCoinsRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new IAbsViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_babycoins_record_list;
    }

    /**
     * Holds one row's views. They are looked up once in the constructor and then reused on every
     * bind.
     */
    public class IAbsViewHolder extends AbsViewHolder<BabyCoinsRecordListResp> {
        TextView tv_number;
        TextView tv_desc;
        TextView tv_order_time;
        View v_line_vertical;

        public IAbsViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_order_time = itemView.findViewById(R.id.tv_order_time);
            v_line_vertical = itemView.findViewById(R.id.v_line_vertical);
        }

        @Override
        public void bindData(final BabyCoinsRecordListResp bean, final int position, Object... payloads) {
            // The coin value is shown as returned, without a sign or unit added.
            ViewSetDataUtil.setTextViewData(tv_number, bean.getCoin());

            ViewSetDataUtil.setTextViewData(tv_desc, bean.getTask_description());
            ViewSetDataUtil.setTextViewData(tv_order_time, bean.getCreate_at());

            /**
             * 判断是否是最后一条，来设置竖线的显示问题
             */
            if (position == mDataList.size() - 1) {
                // The last-row check compares against mDataList.size() - 1. With 3 records,
                // position 2 hides the line and positions 0 and 1 show it. Both branches set
                // visibility because recycled holders keep the last state they had.
                v_line_vertical.setVisibility(View.GONE);
            } else {
                v_line_vertical.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
