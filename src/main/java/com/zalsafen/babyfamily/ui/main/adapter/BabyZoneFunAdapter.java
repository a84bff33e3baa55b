/*
 * Shows five function entries, each made with only a name in the constructor, plus a dot whose
 * visibility comes from the bean's isShowDot. A tap is forwarded to the inherited
 * onItemClickListener, which clears that entry's dot flag and redraws the list.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.BabyZoneInfo;

import java.util.ArrayList;
import java.util.List;

public class BabyZoneFunAdapter extends BaseRecyclerViewAdapter<BabyZoneInfo.FuncBean> {

    public BabyZoneFunAdapter(Context context) {
        super(context);
        // The entries keep this order, and every bean field other than the name keeps its default.
        List<BabyZoneInfo.FuncBean> data = new ArrayList<>();
        {

            BabyZoneInfo.FuncBean bean = new BabyZoneInfo.FuncBean();
            bean.setName("云相册");data.add(bean);

            bean = new BabyZoneInfo.FuncBean();
            bean.setName("生长记录");data.add(bean);

            bean = new BabyZoneInfo.FuncBean();
            bean.setName("疫苗记录");data.add(bean);

            bean = new BabyZoneInfo.FuncBean();
            bean.setName("大事记");data.add(bean);

            bean = new BabyZoneInfo.FuncBean();
            bean.setName("1位亲");data.add(bean);

        }
        setData(data);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_zone_fun_layout;
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new AbsViewHolder<BabyZoneInfo.FuncBean>(view) {
            @Override
            public void bindData(final BabyZoneInfo.FuncBean bean, final int position, Object... obj) {
                // INVISIBLE rather than GONE keeps the dot's space, so the label does not move
                // when the dot toggles.
                setText(R.id.home_baby_fun_tv, bean.getName())
                        .setViewVisible(R.id.home_baby_fun_tip_dot_ivv, bean.isShowDot()? View.VISIBLE : View.INVISIBLE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener a tap does nothing. With one, the listener runs
                        // first, then is_show is reset to "0" and the whole list is redrawn so the
                        // dot goes away.
                        if (onItemClickListener != null){
                            onItemClickListener.click(bean, position);
                            bean.setIs_show("0");//小红点处理，重置
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
    }
}
