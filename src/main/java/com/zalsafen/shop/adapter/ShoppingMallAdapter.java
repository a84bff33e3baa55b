/*
 * Lists shop products, each row showing the cover image, the name, the price in coins and the old
 * price struck through. Tapping a row starts ProductDetailActivity with the product's good id as a
 * string extra.
 */
package com.zalsafen.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.shop.ProductDetailActivity;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.ShopProductResp;

public class ShoppingMallAdapter extends BaseRecyclerViewAdapter<ShopProductResp> {

    public ShoppingMallAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_shopping_mall;
    }

    private class ViewHolder extends AbsViewHolder<ShopProductResp> {
        /**
         * Looked up through itemView directly, while the other views use the holder's
         * findViewById.
         */
        ImageView riv_image;
        private TextView tv_title;
        private TextView tv_price_coins;
        private TextView tv_price_money;

        public ViewHolder(View itemView) {
            super(itemView);

            riv_image = itemView.findViewById(R.id.riv_image);
            tv_title = findViewById(R.id.tv_title);
            tv_price_coins = findViewById(R.id.tv_price_coins);
            tv_price_money = findViewById(R.id.tv_price_money);
            // ORs the strike-through flag into the existing paint flags once per holder; recycled
            // rows keep it, so bindData never sets it again.
            tv_price_money.setPaintFlags(tv_price_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindData(final ShopProductResp bean, int position, Object... payload) {
            // A null item returns early, leaving a recycled row showing its previous product and
            // click handler.
            if (bean == null) return;
            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_title, bean.getGood_name());
            ViewSetDataUtil.setTextViewData(tv_price_coins, bean.getPrice() + "宝宝币");
            ViewSetDataUtil.setTextViewData(tv_price_money, "¥" + bean.getOld_price());

            // Set on each bind so the listener captures the bean now shown, not the one the
            // recycled row held before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入商品详情
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    // The receiving screen has to read the id under this same key.
                    intent.putExtra("key_string", bean.getGood_id());
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });

        }
    }


}
