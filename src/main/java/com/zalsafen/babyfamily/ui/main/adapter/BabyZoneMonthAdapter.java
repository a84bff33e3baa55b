/*
 * Binds month entries of a baby timeline into list rows, and a tap on a row opens the day list for
 * that month. Each row shows a date and a title, then either a text block with a square total
 * badge or a three-column grid of pictures. convert chooses which of the two to show from
 * isGrowthRecord and getType. The ViewHolder sizes the badge and sets up the grid once, when the
 * row view is created. Picture rows get a fresh MonthPicAdapter on every bind, and that adapter
 * holds the total text shown in the grid's last cell.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyMonthDynamic;
import com.zalsafen.babyfamily.ui.baby.dynamic.activity.BabyDayDynamicListActivity;
import com.zalsafen.babyfamily.widget.divider.GridItemDecoration;

import ent.oneweone.cn.update.ScreenUtil;

public class BabyZoneMonthAdapter extends BaseQuickAdapter<BabyMonthDynamic, BabyZoneMonthAdapter.ViewHolder> {

    /**
     * Kept from the constructor for the ViewHolder's grid layout manager; the other calls use the
     * base class mContext instead.
     */
    private Context context;

    public BabyZoneMonthAdapter(Context context) {
        super(R.layout.item_home_baby_month_list);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, final BabyMonthDynamic item) {
        // The listener is set again on every bind, so a recycled row opens the entry it currently
        // shows. The whole entry is passed under key_bean.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", item);
                ActivityUtils.launchActivity(mContext, BabyDayDynamicListActivity.class, bundle);
            }
        });
        helper.item_date_tv.setText(item.getTime());
        helper.item_title_tv.setText(item.getBorn());

        // Growth records take precedence over the type. They show the text block with height,
        // weight and head circumference on three lines.
        if (item.isGrowthRecord()) {
            helper.item_growth_record_ll.setVisibility(View.VISIBLE);
            helper.mRecyclerView.setVisibility(View.GONE);
            helper.item_height_tv.setText("身高：" + item.getHeight() + "\n" + "体重：" + item.getWeight() + "\n" + "头围：" + item.getHead_circum());
            helper.item_record_total_tv.setText(item.getTotal());
        } else {
            // Types 1 and 2 both render the picture grid. Any other type falls back to the text
            // block, filled with the item's content.
            switch (item.getType()) {
                case 2:
                    helper.mRecyclerView.setVisibility(View.VISIBLE);
                    helper.item_growth_record_ll.setVisibility(View.GONE);
                    // A new adapter is made per bind, so the total and pictures of the row's
                    // previous item are not carried over. The total is set before the data so it
                    // is in place when the grid binds its cells.
                    MonthPicAdapter adapter2 = new MonthPicAdapter(mContext, helper.mRecyclerView);
                    helper.mRecyclerView.setAdapter(adapter2);
                    adapter2.setRecordTotal(item.getTotal());
                    adapter2.setData(item.getPicture());
                    break;
                case 1:
                    helper.mRecyclerView.setVisibility(View.VISIBLE);
                    helper.item_growth_record_ll.setVisibility(View.GONE);
                    MonthPicAdapter adapter3 = new MonthPicAdapter(mContext, helper.mRecyclerView);
                    helper.mRecyclerView.setAdapter(adapter3);
                    adapter3.setRecordTotal(item.getTotal());
                    adapter3.setData(item.getPicture());
                    break;
                default:
                    helper.item_growth_record_ll.setVisibility(View.VISIBLE);
                    helper.mRecyclerView.setVisibility(View.GONE);
                    helper.item_height_tv.setText(item.getContent());
                    helper.item_record_total_tv.setText(item.getTotal());
                    break;

            }
        }
    }

    /**
     * Looks up the row's views and prepares the badge size and the picture grid once per created
     * view, so convert only sets content and visibility.
     */
    class ViewHolder extends BaseViewHolder {
        private View item_top_circle_iv;
        private TextView item_date_tv, item_title_tv, item_height_tv, item_record_total_tv;
        private RecyclerView mRecyclerView;
        private LinearLayout item_date_ll, item_growth_record_ll;

        public ViewHolder(View view) {
            super(view);
            item_top_circle_iv = getView(R.id.item_top_circle_iv);
            item_date_tv = getView(R.id.item_date_tv);
            item_date_ll = getView(R.id.item_date_ll);

            item_title_tv = getView(R.id.item_title_tv);
            item_growth_record_ll = getView(R.id.item_growth_record_ll);
            item_height_tv = getView(R.id.item_height_tv);
            item_record_total_tv = getView(R.id.item_record_total_tv);
            mRecyclerView = getView(R.id.item_pic_rv);

            // Square side for one of three columns: the screen width minus 22dp and two 16dp
            // margins, split in three. On a 1080px screen at density 3 this is (1080 - 66 - 96) /
            // 3 = 306px.
            int width = (ScreenUtil.getScreenWidth(view.getContext()) - SizeUtils.dp2px(22) - SizeUtils.dp2px(16 * 2)) / 3;
            ViewGroup.LayoutParams layoutParams = item_record_total_tv.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = width;
            item_record_total_tv.setLayoutParams(layoutParams);

            // Three columns with scrolling turned off in both directions, so the nested grid does
            // not scroll on its own inside the outer list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(layoutManager);
            // The decoration is added here rather than in convert because addItemDecoration
            // stacks. Adding it on every bind would pile up repeated 4dp gaps.
            mRecyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
                    .setColor(Color.TRANSPARENT)
                    .setHorizontalSpan(R.dimen.dp_4)
                    .setVerticalSpan(R.dimen.dp_4)
                    .setShowLastLine(false)
                    .build());
        }
    }


}
