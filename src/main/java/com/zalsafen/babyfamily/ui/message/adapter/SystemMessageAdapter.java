/*
 * Lists system messages in item_system_message rows, showing each MessageSystemResp's time and
 * title. Tapping a row opens SystemMessageDetailActivity with the whole bean.
 */
package com.zalsafen.babyfamily.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.MessageSystemResp;
import com.zalsafen.babyfamily.ui.message.SystemMessageDetailActivity;

public class SystemMessageAdapter extends BaseRecyclerViewAdapter<MessageSystemResp> {

    /**
     * Works the same as the one-argument constructor, and the list starts with no entries.
     */
    public SystemMessageAdapter(Context context, int count) {
        super(context);
    }

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new IAbsViewHolder(itemView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_system_message;
    }

    /**
     * Looks up the time and description views once per holder, so bindData only sets text on them.
     */
    public class IAbsViewHolder extends AbsViewHolder<MessageSystemResp> {

        TextView tv_item_time;
        TextView tv_item_desc;

        public IAbsViewHolder(View itemView) {
            super(itemView);

            tv_item_time = itemView.findViewById(R.id.tv_item_time);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);

        }

        @Override
        public void bindData(final MessageSystemResp bean, int position, Object... subView) {
            // A null bean leaves the row's views and click listener as this reused holder last had
            // them.
            if (bean == null) {
                return;
            }

            ViewSetDataUtil.setTextViewData(tv_item_time, bean.getTime());
            ViewSetDataUtil.setTextViewData(tv_item_desc, bean.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean travels as an Intent extra under key_bean, so MessageSystemResp
                    // must be Serializable or Parcelable, the object types putExtra accepts.
                    Intent intent = new Intent(mContext, SystemMessageDetailActivity.class);
                    intent.putExtra("key_bean", bean);
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });
        }
    }
}
