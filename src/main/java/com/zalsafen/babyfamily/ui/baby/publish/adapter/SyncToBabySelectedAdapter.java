/*
 * Shows the avatars of the babies a post is synced to, at most five. setNewData copies no more
 * than the first five entries into a new list and records in mHasMore whether more were given.
 * convert then shows a "more" indicator on the last row only when that flag is set.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SyncToBabySelectedAdapter extends BaseQuickAdapter<SyncBabyBean, BaseViewHolder> {
    private boolean mHasMore;

    public SyncToBabySelectedAdapter() {
        super(R.layout.item_sync_to_baby_selected);
    }

    @Override
    public void setNewData(@Nullable List<SyncBabyBean> data) {
        ArrayList<SyncBabyBean> newData = new ArrayList<SyncBabyBean>();
        // E.g. 8 babies give 5 avatars with the indicator on the fifth; exactly 5 give 5 avatars
        // and no indicator; null gives an empty list.
        if (data != null && data.size() > 5) {
            // addAll copies the five references into newData, so the adapter does not keep the
            // caller's list or its subList view.
            newData.addAll(data.subList(0, 5));
            mHasMore = true;
        } else {
            if (data != null) {
                newData.addAll(data);
            }
            mHasMore = false;
        }
        super.setNewData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyncBabyBean item) {
        GlideUtils.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_baby_icon));

        // The indicator shows only when this row is the last by getItemCount and the input was
        // trimmed.
        helper.setVisible(R.id.item_more_iv, helper.getAdapterPosition() == getItemCount() - 1 && mHasMore);
    }
}
