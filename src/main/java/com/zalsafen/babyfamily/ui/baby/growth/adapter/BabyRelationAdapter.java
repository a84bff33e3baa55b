/*
 * Lists RelationBean items, each showing its label_name in a one-line layout. A row tap is
 * forwarded to the adapter's item click listener with the bean and its position.
 */
package com.zalsafen.babyfamily.ui.baby.growth.adapter;

import android.content.Context;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationBean;

public class BabyRelationAdapter extends BaseRecyclerViewAdapter<RelationBean> {

    public BabyRelationAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new AbsViewHolder<RelationBean>(itemView){

            @Override
            public void bindData(RelationBean bean, final int pos, Object... payloads) {
                // Concatenating with an empty string turns a null label_name into the text "null"
                // instead of passing null to setText.
                setText(R.id.baby_relation_desc_tv, "" + bean.label_name);
                // The listener is set again on every bind. A recycled row therefore reports the
                // bean and position it currently shows, with pos captured at bind time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.click(bean,pos);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_relation_layout;
    }
}
