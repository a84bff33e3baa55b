/*
 * Binds baby entries into list items that show an avatar, name and age, and opens the photo album
 * screen for the baby that is tapped. BaseRecyclerViewAdapter owns mDataList and calls
 * createViewHoler and getConvertViewRsId to build the rows. Each IAbsViewHolder looks up its views
 * once and fills them in bindData. The two-argument constructor seeds the list with placeholder
 * beans.
 */
package com.zalsafen.babyfamily.ui.my.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabySelectAdapter extends BaseRecyclerViewAdapter<BabyBean> {
    /**
     * Adds 10 freshly constructed BabyBean objects to mDataList, so ten rows show before any real
     * data is added.
     */
    public BabySelectAdapter(Context context, int classify) {
        super(context);
        // 填充10个空数据
        for (int i = 0; i < 10; i++) {
            BabyBean bababean = new BabyBean();
            mDataList.add(bababean);
        }
    }


    /**
     * Starts with an empty list.
     */
    public BabySelectAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new IAbsViewHolder(view);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        // Every view type uses this one layout.
        return R.layout.item_baby_select;
    }

    public class IAbsViewHolder extends AbsViewHolder<BabyBean> {
        TextView tv_baby_age, tv_baby_name;
        CircleImageView civ_baby_icon;

        /**
         * View lookups happen once per holder, not on each bind.
         */
        public IAbsViewHolder(View itemView) {
            super(itemView);
            tv_baby_age = itemView.findViewById(R.id.tv_baby_age);
            tv_baby_name = itemView.findViewById(R.id.tv_baby_name);
            civ_baby_icon = itemView.findViewById(R.id.civ_baby_icon);
        }

        @Override
        public void bindData(final BabyBean bean, final int position, Object... payloads) {
            // Each field goes through ViewSetDataUtil, including the getters of placeholder beans.
            ViewSetDataUtil.setImageViewData(civ_baby_icon, bean.getAvatar());
            ViewSetDataUtil.setTextViewData(tv_baby_name, bean.getBaby_name());
            ViewSetDataUtil.setTextViewData(tv_baby_age, bean.getAge());


            // A new listener is set on every bind. This way a recycled holder opens the album for
            // the bean it now shows, not one it showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a fixed label string, the baby's id, the literal "image" and the int
                    // 1 under generic keys that AlbumListActivity reads.
                    Intent intent = new Intent(mContext, AlbumListActivity.class);
                    intent.putExtra("key_string", "所有照片");
                    intent.putExtra("key_string_i", bean.getBaby_id());
                    intent.putExtra("key_string_ii", "image");
                    intent.putExtra("key_int", 1);
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });
        }
    }
}
