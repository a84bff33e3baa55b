/*
 * Lists the user's saved addresses. Each row shows the name, phone, a default tag and the full
 * address text. The skipType given to the constructor decides what a row tap does. With 1, the tap
 * opens AddAddressActivity with the address and the key_boolean flag set. With any other value,
 * the tap posts the address on the default EventBus with cmd 2013 and then calls
 * onItemClickListener when one is set. The edit button opens AddAddressActivity the same way no
 * matter what skipType is.
 */
package com.zalsafen.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.shop.AddAddressActivity;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.MyAddressResp;

import org.greenrobot.eventbus.EventBus;

public class MyAddressAdapter extends BaseRecyclerViewAdapter<MyAddressResp> {

    /**
     * Fixed at construction. Only the value 1 is checked, and every other value takes the EventBus
     * path.
     */
    private int skipType;

    public MyAddressAdapter(Context context, int skipType) {
        super(context);
        this.skipType = skipType;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new IAbsViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_my_address;
    }

    public class IAbsViewHolder extends AbsViewHolder<MyAddressResp> {
        /**
         * A run of spaces put only in front of the default address's text, at the start of the
         * line where that row's tag is shown.
         */
        private String strPlaceholder = "              ";
        TextView tv_name;
        TextView tv_phone;
        TextView tv_default;
        TextView tv_detail_address;
        FrameLayout fl_edit;

        LinearLayout ll_content;

        public IAbsViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_default = itemView.findViewById(R.id.tv_default);
            tv_detail_address = itemView.findViewById(R.id.tv_detail_address);
            fl_edit = itemView.findViewById(R.id.fl_edit);

            ll_content = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bindData(final MyAddressResp bean, final int position, Object... payloads) {
            tv_name.setText(bean.getName());
            tv_phone.setText(bean.getContact_phone());
            String detailAddress;
            // Only the string "1" counts as default. For example, is_default "0" with name "A" and
            // detail "B" hides the tag and gives "A B" with no leading spaces.
            if (bean.getIs_default().equals("1")) {
                tv_default.setVisibility(View.VISIBLE);
                detailAddress = strPlaceholder + bean.getAddress_name() + " " + bean.getAddress_detail();
            } else {
                tv_default.setVisibility(View.GONE);
                detailAddress = bean.getAddress_name() + " " + bean.getAddress_detail();
            }
            tv_detail_address.setText(detailAddress);
            // The edit button passes the whole bean under "key_bean" and true under "key_boolean",
            // matching the skipType 1 row tap.
            fl_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("key_bean", bean);
                    intent.putExtra("key_boolean", true);
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skipType == 1) {
                        Intent intent = new Intent(mContext, AddAddressActivity.class);
                        intent.putExtra("key_bean", bean);
                        intent.putExtra("key_boolean", true);
                        ActivityUtils.launchActivity(mContext, intent);
                    } else {
                        //否则通过 EventBus 传回此条地址对象
                        EventBusUtils.Events<MyAddressResp> events = new EventBusUtils.Events<>();
                        // Subscribers tell this event apart by cmd 2013, with the chosen address
                        // in data.
                        events.cmd = 2013;
                        events.data = bean;
                        EventBus.getDefault().post(events);
                        // The listener is optional, and the event is posted even when it is null.
                        if (onItemClickListener != null) {
                            onItemClickListener.click(bean, position);
                        }
                    }
                }
            });
        }
    }

}
