/*
 * Lists babies for selection in one of two modes. In multi mode each row shows a checkbox whose
 * state lives in mSelectStatusSet, keyed by list position; tapping a row flips that entry and
 * redraws only that row, and getSyncBabyList collects the checked beans in list order. In single
 * mode the checkbox is hidden and a tap goes to the item click listener instead. setNewData resets
 * every position to unchecked, so setBabyIds has to be called after the data is set for its checks
 * to last.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBabyAdapter extends BaseQuickAdapter<SyncBabyBean, BaseViewHolder> {

    private boolean mIsSingled; // 是否是singleSelectBaby
    /**
     * Maps list index to checked state; the keys are positions, not baby ids, so the map is
     * rebuilt whenever the list is replaced.
     */
    private SparseArray<Boolean> mSelectStatusSet = new SparseArray<>();

    public SelectBabyAdapter() {
        super(R.layout.item_select_baby_list);
    }

    public void setBabyIds(String baby_ids) {
        if (TextUtils.isEmpty(baby_ids)) return;
        // Takes comma-separated ids, e.g. "a,b" checks the rows whose baby id is a or b; an id
        // with no matching row is ignored, and rows that are already checked stay checked.
        String[] ids = baby_ids.split(",");
        for (String id : ids) {
            for (int i = 0; i < getData().size(); i++) {
                if (id.equals(getData().get(i).getBaby_id())) {
                    mSelectStatusSet.put(i, true);
                    // Only the first row with a matching id is checked.
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<SyncBabyBean> data) {
        // Cleared, then refilled with false for every index, before the base class swaps in the
        // new list.
        mSelectStatusSet.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            mSelectStatusSet.put(i, false);
        }
        super.setNewData(data);
    }

    public void setIsSingled(boolean isSingled) {
        mIsSingled = isSingled;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SyncBabyBean item) {
        final int position = helper.getAdapterPosition();
        helper.getView(R.id.item_check_box_cb).setVisibility(mIsSingled ? View.GONE : View.VISIBLE);
        // The checkbox image is set even in single mode, where the view is hidden.
        helper.setImageResource(R.id.item_check_box_cb, mSelectStatusSet.get(position) ? R.drawable.ic_checkbox_check : R.drawable.ic_checkbox_uncheck)
                .setText(R.id.item_title_tv, item.getNickname())
                .setText(R.id.item_des_tv, item.getBorn());

        GlideUtils.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.item_icon_iv));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsSingled) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(SelectBabyAdapter.this, v, position);
                    }
                } else {
                    // Flips the stored state; notifyItemChanged then redraws only this row instead
                    // of the whole list.
                    mSelectStatusSet.put(position, !mSelectStatusSet.get(position));
                    notifyItemChanged(position);
                }
            }
        });
    }

    public ArrayList<SyncBabyBean> getSyncBabyList() {
        ArrayList<SyncBabyBean> array = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            final SyncBabyBean bean = mData.get(i);
            // State is looked up by index, so the result keeps list order, e.g. rows 0 and 2
            // checked give those two beans in that order.
            if (mSelectStatusSet.get(i)) {
                array.add(bean);
            }
        }

        return array;
    }

}
