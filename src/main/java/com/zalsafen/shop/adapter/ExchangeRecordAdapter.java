/*
 * Renders exchange order records. Each row shows the order number and time, the product image,
 * name, spec, coin price and count, and a shipping status label. The label is hidden when there is
 * no status. Status "1" shows as shipped in grey, and any other value shows as pending in red.
 * Tapping a row opens OrderDetailActivity with the record's order id under "key_string". Rows come
 * from item_exchange_record, and each is bound by IAbsViewHolder.
 */
package com.zalsafen.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.shop.OrderDetailActivity;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.ExchangeRecordResp;

public class ExchangeRecordAdapter extends BaseRecyclerViewAdapter<ExchangeRecordResp> {

    public ExchangeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new IAbsViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_exchange_record;
    }

    public class IAbsViewHolder extends AbsViewHolder<ExchangeRecordResp> {
        TextView tv_order_number;

        TextView tv_order_time;

        RoundedImageView riv_image;
        TextView tv_name;
        TextView tv_specifications;
        TextView tv_price;
        TextView tv_product_count;

        TextView tv_logistics_status;

        public IAbsViewHolder(View itemView) {
            super(itemView);
            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            tv_order_time = itemView.findViewById(R.id.tv_order_time);

            riv_image = itemView.findViewById(R.id.riv_image);
            // A transparent border keeps the rounded image from drawing a visible outline.
            riv_image.setBorderColor(Color.TRANSPARENT);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_specifications = itemView.findViewById(R.id.tv_specifications);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_product_count = itemView.findViewById(R.id.tv_product_count);

            tv_logistics_status = itemView.findViewById(R.id.tv_logistics_status);
        }

        @Override
        public void bindData(final ExchangeRecordResp bean, final int position, Object... payloads) {

            // Fixed labels are joined onto raw values. For example, sn "A1" shows as "订单号：A1".
            ViewSetDataUtil.setTextViewData(tv_order_number, "订单号：" + bean.getSn());
            ViewSetDataUtil.setTextViewData(tv_order_time, bean.getCreate_at());

            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getGood_name());
            ViewSetDataUtil.setTextViewData(tv_specifications, "规格:" + bean.getSpecs_name());
            // The coin unit text is appended, so price 20 shows as "20宝宝币".
            ViewSetDataUtil.setTextViewData(tv_price, bean.getPrice() + "宝宝币");
            // The count is shown with an "x " prefix, so num 3 shows as "x 3".
            ViewSetDataUtil.setTextViewData(tv_product_count, "x " + bean.getNum());

            // A null or empty status hides the label. Both branches set visibility because holders
            // are recycled.
            if (TextUtils.isEmpty(bean.getPost_status())) {
                tv_logistics_status.setVisibility(View.GONE);
            } else {
                tv_logistics_status.setVisibility(View.VISIBLE);
                // Only "1" selects the shipped text and grey color. Any other non-empty value, for
                // example "0" or "2", falls to default and shows the pending text in red.
                switch (bean.getPost_status()) {
                    case "1":
                        tv_logistics_status.setText("已发货");
                        tv_logistics_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        break;
                    default:
                        tv_logistics_status.setText("待发货");
                        tv_logistics_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_common_red_ff5));
                        break;
                }
            }

            // The listener is set again on every bind so it captures this row's bean, not one from
            // an earlier binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // The order id travels under "key_string", the same key other screens in this
                    // module use for a single string.
                    intent.putExtra("key_string", bean.getOrder_id());
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });
        }
    }

}
