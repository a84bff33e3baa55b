/*
 * Lists message categories in item_fragment_message rows. Each holder shows the avatar, baby name,
 * time and text from a MessageTypeResp, then picks the unread marker from is_show and type.
 * Tapping a row launches a screen chosen by the same type string: SystemMessageActivity,
 * DynamicMsgListActivity with the baby's id and name, or InviteMessageActivity.
 */
package com.zalsafen.babyfamily.ui.message.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.MessageTypeResp;
import com.zalsafen.babyfamily.ui.message.DynamicMsgListActivity;
import com.zalsafen.babyfamily.ui.message.InviteMessageActivity;
import com.zalsafen.babyfamily.ui.message.SystemMessageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageFragmentAdapter extends BaseRecyclerViewAdapter<MessageTypeResp> {

    public MessageFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_fragment_message;
    }

    private class ViewHolder extends AbsViewHolder<MessageTypeResp> {

        /**
         * Java runs these field initializers right after the super constructor returns, so
         * findViewById can already search the item view passed to super(itemView).
         */
        private CircleImageView civ_icon = findViewById(R.id.civ_icon);
        private TextView tv_name = findViewById(R.id.tv_name);
        private TextView tv_time = findViewById(R.id.tv_time);
        private TextView tv_desc = findViewById(R.id.tv_desc);
        private TextView tv_noread_count = findViewById(R.id.tv_noread_count);
        private ImageView iv_red_point = findViewById(R.id.iv_red_point);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows at most one marker. If is_show is false or the type is empty, both are hidden.
         * Type "1" shows only the red dot, and any other type shows the count badge with getNum.
         * For example, is_show true, type "3" and num "5" show the badge reading 5.
         */
        private void setUnreadMessageCount(MessageTypeResp bean) {
            boolean hasUnreadIsRead = bean.getIs_show();

            if (hasUnreadIsRead) {
                String type = bean.getType();

                if (TextUtils.isEmpty(type)) {
                    tv_noread_count.setVisibility(View.GONE);
                    iv_red_point.setVisibility(View.GONE);
                    return;
                }

                switch (type) {
                    case "1":
                        iv_red_point.setVisibility(View.VISIBLE);
                        tv_noread_count.setVisibility(View.GONE);
                        break;
                    default:
                        iv_red_point.setVisibility(View.GONE);
                        tv_noread_count.setVisibility(View.VISIBLE);
                        ViewSetDataUtil.setTextViewData(tv_noread_count, bean.getNum());
                        break;
                }
            } else {
                tv_noread_count.setVisibility(View.GONE);
                iv_red_point.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindData(final MessageTypeResp bean, int position, Object... subView) {
            if (bean == null) {
                return;
            }

            ViewSetDataUtil.setImageViewData(civ_icon, bean.getAvatar());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getBaby_name());
            ViewSetDataUtil.setTextViewData(tv_time, bean.getTime());
            ViewSetDataUtil.setTextViewData(tv_desc, bean.getContent());
            // Runs on every bind and sets both markers each time, so a recycled holder never keeps
            // the previous row's marker.
            setUnreadMessageCount(bean);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read at tap time. An empty type does nothing, and so does any
                    // value other than "1", "2" or "3".
                    String type = bean.getType();

                    if (TextUtils.isEmpty(type)) {
                        return;
                    }

                    switch (type) {
                        case "1":
                            ActivityUtils.launchActivity(mContext, SystemMessageActivity.class);
                            break;
                        case "2":
                            // Only type "2" passes extras: the baby id under key_string and the
                            // baby name under key_string_i.
                            Bundle b = new Bundle();
                            b.putString("key_string", bean.getBaby_id());
                            b.putString("key_string_i", bean.getBaby_name());
                            ActivityUtils.launchActivity(mContext, DynamicMsgListActivity.class, b);
                            break;
                        case "3":
                            ActivityUtils.launchActivity(mContext, InviteMessageActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

}
