/*
 * Lists invitation messages in item_invite_activity rows through BaseRecyclerViewAdapter. Each
 * holder fills its text views from a MessageInviteResp and shows a date header only on entries
 * flagged as first. Tapping a row posts a HomeFragmentSwitchEvent carrying the item's baby id,
 * then calls the adapter's item click listener.
 */
package com.zalsafen.babyfamily.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.resp.MessageInviteResp;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class InviteMessageAdapter extends BaseRecyclerViewAdapter<MessageInviteResp> {

    /**
     * Seeds mDataList with ten newly constructed, empty MessageInviteResp entries, so the adapter
     * starts with ten rows.
     */
    public InviteMessageAdapter(Context context, int count) {
        super(context);
        for (int i = 0; i < 10; i++) {
            mDataList.add(new MessageInviteResp());
        }
    }

    public InviteMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new IAbsViewHolder(itemView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_invite_activity;
    }

    /**
     * Looks up the five text views once per holder, so bindData only has to set values on them.
     */
    public class IAbsViewHolder extends AbsViewHolder<MessageInviteResp> {

        TextView tv_item_title_date;
        TextView tv_item_name;
        TextView tv_item_time;
        TextView tv_item_desc;
        TextView tv_button;

        public IAbsViewHolder(View itemView) {
            super(itemView);

            tv_item_title_date = itemView.findViewById(R.id.tv_item_title_date);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_time = itemView.findViewById(R.id.tv_item_time);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);
            tv_button = itemView.findViewById(R.id.tv_button);

        }

        @Override
        public void bindData(final MessageInviteResp bean, final int position, Object... subView) {
            // A null bean returns before any view is touched, so the row keeps whatever this
            // reused holder showed last.
            if (bean == null) {
                return;
            }

            ViewSetDataUtil.setTextViewData(tv_item_name, bean.getButton());
            ViewSetDataUtil.setTextViewData(tv_item_time, bean.getTime());
            ViewSetDataUtil.setTextViewData(tv_item_desc, bean.getContent());
            ViewSetDataUtil.setTextViewData(tv_button, bean.getButton());

            // The header is set to GONE rather than left alone, because a reused holder may still
            // show the header of an earlier first-of-group entry.
            if (bean.isFirstPos()) {
                tv_item_title_date.setVisibility(View.VISIBLE);
                ViewSetDataUtil.setTextViewData(tv_item_title_date, bean.getDate());
            } else {
                tv_item_title_date.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The BabyBean carries only baby_id. The event goes to the default EventBus
                    // before the item click listener runs, and position is the value captured when
                    // the row was bound.
                    BabyBean babyBean = new BabyBean();
                    babyBean.setBaby_id(bean.getBaby_id());
                    EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, babyBean));
                    if (onItemClickListener != null) {
                        onItemClickListener.click(bean, position);
                    }
                }
            });

        }
    }
}
