/*
 * Lists candidate locations and marks the selected one, which is tracked as an index. The index is
 * set from outside through setCurrentIndex or changes when a row is tapped, and either way the
 * whole list redraws so the old marker clears. It starts at 0, so the first row is marked until
 * something else is chosen.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.publish.LocationBean;

public class SelectLocationAdapter extends BaseRecyclerViewAdapter<LocationBean> {

    private int mCurrentIndex;

    public SelectLocationAdapter(Context context) {
        super(context);
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        notifyDataSetChanged();
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new AbsViewHolder<LocationBean>(convertView) {
            @Override
            public void bindData(final LocationBean item, final int position, Object... datas) {
                TextView des_tv = findViewById(R.id.item_des_tv);
                // The address line collapses when the address is empty, leaving only the title.
                des_tv.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
                des_tv.setText(item.getAddress());
                setText(R.id.item_title_tv, item.getTitle())
                        .setViewVisible(R.id.item_select_status_iv, mCurrentIndex == position ? View.VISIBLE : View.INVISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection changes first, then the listener is told, then every row
                        // redraws to move the marker.
                        mCurrentIndex = position;
                        if (onItemClickListener != null) {
                            onItemClickListener.click(item, position);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }


    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_publish_location_list;
    }

}
