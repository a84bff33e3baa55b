/*
 * Shows a list of BDURResp entries as rows with a name, the getDiff_days text, an avatar and a
 * switch. Each row's view references are looked up once when the holder is made and refilled on
 * each bind. Flipping a row's switch reports that row's bean and position through the base
 * adapter's onItemClickListener.
 */
package com.zalsafen.babyfamily.ui.my.set.notification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.widget.SwitchButton;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.BDURResp;

import de.hdodenhof.circleimageview.CircleImageView;

public class BDURAdapter extends BaseRecyclerViewAdapter<BDURResp> {

    public BDURAdapter(Context context) {
        super(context);
    }
    /**
     * Fills mDataList with count empty BDURResp objects, so that many blank rows exist before real
     * data arrives. A count of zero or less adds nothing.
     */
    public BDURAdapter(Context context, int count) {
        super(context);
        for (int i = 0; i < count; i++) {
            mDataList.add(new BDURResp());
        }
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new IAbsViewHolder(view);
    }


    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_dynamic_upadate_remind;
    }

    /**
     * Caches the four row views so bindData can refill them for whichever bean the recycled row
     * now shows.
     */
    public class IAbsViewHolder extends AbsViewHolder<BDURResp> {
        TextView tv_item_name;
        TextView tv_item_age;
        CircleImageView civ_head;
        SwitchButton sb_default;

        public IAbsViewHolder(View itemView) {
            super(itemView);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_age = itemView.findViewById(R.id.tv_item_age);
            civ_head = itemView.findViewById(R.id.civ_head);
            sb_default = itemView.findViewById(R.id.sb_default);
        }

        @Override
        public void bindData(BDURResp bean, int position, Object... objects) {
            ViewSetDataUtil.setTextViewData(tv_item_name, bean.getBaby_name());
            ViewSetDataUtil.setTextViewData(tv_item_age, bean.getDiff_days());
            ViewSetDataUtil.setImageViewData(civ_head, bean.getAvatar());

            // The switch shows getIs_tip for the bean being bound.
            sb_default.setChecked(bean.getIs_tip());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The listener is replaced on every bind, so a recycled row reports its current bean
            // and position. Both on and off toggles call click(), and the new state b is not
            // passed on, so the receiver has to work out what the toggle means.
            sb_default.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton cb, boolean b) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(bean, position);
                    }
                }
            });

        }
    }

}
