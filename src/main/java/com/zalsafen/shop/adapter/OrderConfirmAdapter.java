/*
 * Shows a fixed list of cart items that the constructor supplies at once, unlike the other
 * adapters. Each row comes from include_product_item and displays the product image, name, spec,
 * coin price and count. PayProductResultActivity uses this adapter to list what was just paid for.
 */
package com.zalsafen.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.ShopcartResp;

import java.util.ArrayList;

public class OrderConfirmAdapter extends BaseRecyclerViewAdapter<ShopcartResp> {

    public OrderConfirmAdapter(Context context, ArrayList<ShopcartResp> data) {
        super(context);
        // addAll copies the elements into mDataList. The passed list must be non-null, or addAll
        // throws a NullPointerException. The caller in PayProductResultActivity checks for null
        // and empty before building the adapter.
        mDataList.addAll(data);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.include_product_item;
    }

    private class ViewHolder extends AbsViewHolder<ShopcartResp> {
        private RoundedImageView riv_image;
        private TextView tv_name;
        private TextView tv_specifications;
        private TextView tv_price;
        private TextView tv_product_count;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_image = ((RoundedImageView) findViewById(R.id.riv_image));
            // The transparent border removes the rounded image's outline.
            riv_image.setBorderColor(Color.TRANSPARENT);
            tv_name = ((TextView) findViewById(R.id.tv_name));
            tv_specifications = ((TextView) findViewById(R.id.tv_specifications));
            tv_price = ((TextView) findViewById(R.id.tv_price));
            tv_product_count = ((TextView) findViewById(R.id.tv_product_count));
        }

        @Override
        public void bindData(ShopcartResp bean, int position, Object... payloads) {
            // A null entry returns at once and leaves the row's views as they were.
            if(bean == null) return;
            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getGood_name());
            // The spec is prefixed with a full-width colon label, and the count is shown like "x
            // 2".
            ViewSetDataUtil.setTextViewData(tv_specifications, "规格：" + bean.getSpecs_name());
            ViewSetDataUtil.setTextViewData(tv_price, bean.getPrice() + "宝宝币");
            ViewSetDataUtil.setTextViewData(tv_product_count, "x " + bean.getNum());
        }
    }

}
