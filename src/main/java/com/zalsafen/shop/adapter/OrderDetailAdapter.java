/*
 * Binds the product lines of an order detail, reusing ExchangeRecordResp as the item type. Items
 * reach the list through the base adapter rather than the constructor. Each row comes from
 * item_order_detail_product_item and shows the image, name, spec, coin price and a total count
 * phrase. The fields are the same as in ExchangeRecordAdapter, but there is no status label and no
 * row navigation.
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
import com.zalsafen.shop.bean.resp.ExchangeRecordResp;

public class OrderDetailAdapter extends BaseRecyclerViewAdapter<ExchangeRecordResp> {

    public OrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_order_detail_product_item;
    }

    private class ViewHolder extends AbsViewHolder<ExchangeRecordResp> {
        private RoundedImageView riv_image;
        private TextView tv_name;
        private TextView tv_specifications;
        private TextView tv_price;
        private TextView tv_product_count;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_image = ((RoundedImageView) findViewById(R.id.riv_image));
            // The transparent border keeps the rounded image without a visible outline.
            riv_image.setBorderColor(Color.TRANSPARENT);
            tv_name = ((TextView) findViewById(R.id.tv_name));
            tv_specifications = ((TextView) findViewById(R.id.tv_specifications));
            tv_price = ((TextView) findViewById(R.id.tv_price));
            tv_product_count = ((TextView) findViewById(R.id.tv_product_count));
        }

        @Override
        public void bindData(ExchangeRecordResp bean, int position, Object... payloads) {
            // Unlike OrderConfirmAdapter, there is no null check here, so every item in the list
            // must be non-null.
            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getGood_name());
            ViewSetDataUtil.setTextViewData(tv_specifications, "规格:" + bean.getSpecs_name());
            ViewSetDataUtil.setTextViewData(tv_price, bean.getPrice() + "宝宝币");
            // The count is phrased as a total, so num 3 shows as "共3件商品" rather than the "x 3"
            // used in the other product rows.
            ViewSetDataUtil.setTextViewData(tv_product_count, "共" + bean.getNum() + "件商品");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
